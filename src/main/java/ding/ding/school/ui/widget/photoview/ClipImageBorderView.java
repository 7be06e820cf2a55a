package ding.ding.school.ui.widget.photoview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.TypedValue;
import android.view.View;

/**
 * The clip frame: a square centred in the view, horizontalPadding from the left and right edges,
 * with everything around it dimmed. In circle mode the clear part is the square's inner circle.
 */
public class ClipImageBorderView extends View {
    private int mHorizontalPadding;
    private boolean mIsCircle;
    private int mBorderWidth;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mPath = new Path();

    public ClipImageBorderView(Context context) {
        super(context);
        mBorderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics());
    }

    public void setIsCircle(boolean isCircle) {
        mIsCircle = isCircle;
        invalidate();
    }

    public void setHorizontalPadding(int horizontalPadding) {
        mHorizontalPadding = horizontalPadding;
        invalidate();
    }

    public int getHorizontalPadding() {
        return mHorizontalPadding;
    }

    /**
     * The space above and below the square, so the frame is getWidth() - 2 * horizontalPadding
     * on each side.
     */
    public int getVerticalPadding() {
        return (getHeight() - (getWidth() - 2 * mHorizontalPadding)) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = mHorizontalPadding;
        float top = getVerticalPadding();
        float right = getWidth() - mHorizontalPadding;
        float bottom = getHeight() - top;
        float radius = (right - left) / 2;

        // 框外的半透明遮罩: the even-odd path leaves the frame itself clear
        mPath.reset();
        mPath.setFillType(Path.FillType.EVEN_ODD);
        mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (mIsCircle) {
            mPath.addCircle(left + radius, top + radius, radius, Path.Direction.CW);
        } else {
            mPath.addRect(left, top, right, bottom, Path.Direction.CW);
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#AA000000"));
        canvas.drawPath(mPath, mPaint);

        // 边框
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mBorderWidth);
        mPaint.setColor(Color.WHITE);
        if (mIsCircle) {
            canvas.drawCircle(left + radius, top + radius, radius, mPaint);
        } else {
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
    }
}
