package ding.ding.school.ui.widget.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * The picture under the clip frame. Pinch, drag and double tap move and zoom it through the image
 * matrix; it never gets smaller than the minimum scale, so it keeps covering the frame, and it
 * stays centred in any direction in which it is smaller than the view. Scales are in screen
 * pixels per picture pixel.
 */
public class ClipPhotoView extends ImageView {
    private static final float MAX_SCALE_TIMES = 4f;

    private final Matrix mMatrix = new Matrix();
    private final float[] mValues = new float[9];
    private final RectF mRect = new RectF();

    /**
     * Set by setMinScale; 0 means the scale the picture opens at.
     */
    private float mMinScale;
    private float mInitScale;
    private boolean mInitialized;

    private ScaleGestureDetector mScaleGestureDetector;
    private GestureDetector mGestureDetector;
    private int mTouchSlop;
    private float mLastX;
    private float mLastY;
    private int mLastPointerCount;
    private boolean mIsDragging;
    private boolean mIsAutoScaling;

    public ClipPhotoView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (getDrawable() == null) {
                    return true;
                }
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // 限制在最小与最大缩放之间
                if (scale * factor < getLowestScale()) {
                    factor = getLowestScale() / scale;
                }
                if (scale * factor > getHighestScale()) {
                    factor = getHighestScale() / scale;
                }
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mIsAutoScaling || getDrawable() == null) {
                    return true;
                }
                // 双击: zoom in to twice the opening scale, or back out to the lowest
                float target = getScale() < mInitScale * 2 ? mInitScale * 2 : getLowestScale();
                post(new AutoScaleRunnable(target, e.getX(), e.getY()));
                mIsAutoScaling = true;
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        mInitialized = false;
        initMatrix();
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
        mInitialized = false;
        initMatrix();
    }

    /**
     * Turns the picture by degree (clockwise when positive) about the view's centre.
     */
    public void rotation(float degree) {
        if (!mInitialized) {
            return;
        }
        mMatrix.postRotate(degree, getWidth() / 2f, getHeight() / 2f);
        applyMatrix();
    }

    /**
     * The part of the view inside the given paddings, as drawn now.
     */
    public Bitmap clip(int horizontalPadding, int verticalPadding) {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        return Bitmap.createBitmap(bitmap, horizontalPadding, verticalPadding,
                getWidth() - 2 * horizontalPadding, getHeight() - 2 * verticalPadding);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mInitialized = false;
        initMatrix();
    }

    /**
     * Centres the picture at the larger of its fit-inside scale and the minimum scale.
     */
    private void initMatrix() {
        Drawable drawable = getDrawable();
        // the ImageView constructor may get here before the fields are set
        if (mInitialized || mMatrix == null || drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) {
            return;
        }
        float scale = Math.min(1f, Math.min(getWidth() * 1f / dw, getHeight() * 1f / dh));
        mInitScale = Math.max(scale, mMinScale);
        mMatrix.reset();
        mMatrix.postTranslate((getWidth() - dw) / 2f, (getHeight() - dh) / 2f);
        mMatrix.postScale(mInitScale, mInitScale, getWidth() / 2f, getHeight() / 2f);
        super.setScaleType(ScaleType.MATRIX);
        setImageMatrix(mMatrix);
        mInitialized = true;
    }

    private float getLowestScale() {
        return mMinScale > 0 ? mMinScale : mInitScale;
    }

    private float getHighestScale() {
        return mInitScale * MAX_SCALE_TIMES;
    }

    /**
     * The current scale, whatever the rotation.
     */
    private float getScale() {
        mMatrix.getValues(mValues);
        return (float) Math.hypot(mValues[Matrix.MSCALE_X], mValues[Matrix.MSKEW_Y]);
    }

    private RectF getMatrixRect() {
        Drawable drawable = getDrawable();
        mRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(mRect);
        return mRect;
    }

    /**
     * Keeps the picture's edges outside the view, or centres it where it is smaller than the
     * view, then shows the matrix.
     */
    private void applyMatrix() {
        RectF rect = getMatrixRect();
        int width = getWidth();
        int height = getHeight();
        float dx = 0;
        float dy = 0;
        if (rect.width() >= width) {
            if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < width) {
                dx = width - rect.right;
            }
        } else {
            dx = width / 2f - rect.centerX();
        }
        if (rect.height() >= height) {
            if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < height) {
                dy = height - rect.bottom;
            }
        } else {
            dy = height / 2f - rect.centerY();
        }
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mInitialized) {
            return super.onTouchEvent(event);
        }
        mGestureDetector.onTouchEvent(event);
        mScaleGestureDetector.onTouchEvent(event);

        float x = 0;
        float y = 0;
        int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x = x / pointerCount;
        y = y / pointerCount;
        // a finger more or less starts a new drag from the new centre
        if (pointerCount != mLastPointerCount) {
            mIsDragging = false;
            mLastX = x;
            mLastY = y;
        }
        mLastPointerCount = pointerCount;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dx = x - mLastX;
                float dy = y - mLastY;
                if (!mIsDragging) {
                    mIsDragging = Math.hypot(dx, dy) >= mTouchSlop;
                }
                if (mIsDragging && !mIsAutoScaling) {
                    mMatrix.postTranslate(dx, dy);
                    applyMatrix();
                    mLastX = x;
                    mLastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastPointerCount = 0;
                mIsDragging = false;
                break;
        }
        return true;
    }

    /**
     * Steps the scale towards a target, one small step a frame.
     */
    private class AutoScaleRunnable implements Runnable {
        private static final float BIGGER = 1.07f;
        private static final float SMALLER = 0.93f;
        private float mTargetScale;
        private float mStep;
        private float mX;
        private float mY;

        AutoScaleRunnable(float targetScale, float x, float y) {
            mTargetScale = targetScale;
            mX = x;
            mY = y;
            mStep = getScale() < mTargetScale ? BIGGER : SMALLER;
        }

        @Override
        public void run() {
            mMatrix.postScale(mStep, mStep, mX, mY);
            applyMatrix();
            float scale = getScale();
            if ((mStep > 1f && scale < mTargetScale) || (mStep < 1f && scale > mTargetScale)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    SDK16.postOnAnimation(ClipPhotoView.this, this);
                } else {
                    postDelayed(this, 16);
                }
            } else {
                // 最后一步正好落在目标上
                float last = mTargetScale / scale;
                mMatrix.postScale(last, last, mX, mY);
                applyMatrix();
                mIsAutoScaling = false;
            }
        }
    }
}
