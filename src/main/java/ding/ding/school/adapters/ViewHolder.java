package ding.ding.school.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

/**
 * Row holder for ListView adapters: inflates a row once, keeps itself as the row's tag and caches
 * the row's views by id.
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<View>();
    private View mConvertView;
    private int mPosition;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        mPosition = position;
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * Reuses the holder of a recycled row, or inflates layoutId for a new one.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    /**
     * As get, with the row sized to width by height pixels.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position,
                                 int width, int height) {
        ViewHolder holder = get(context, convertView, parent, layoutId, position);
        holder.mConvertView.setLayoutParams(new AbsListView.LayoutParams(width, height));
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }
}
