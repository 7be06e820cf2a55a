package ding.ding.school.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ding.ding.school.R;
import ding.ding.school.model.entity.MenuInfo;

public class ClassOrSubjectAdapter extends MyBaseAdapter<MenuInfo> {
    public ClassOrSubjectAdapter(Context context) {
        super(context);
    }

    /**
     * Type 0 is only ever the placeholder row 0: with five items or more the view type is the
     * position plus one, so a placeholder holder is never reused for a class row.
     */
    @Override
    public ClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // With fewer than five items, the first row is an empty placeholder
        if (viewType == 0) {
            if (mList.size() < 5)
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            else
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class, parent, false);
        } else
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class, parent, false);
        return new ClassViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // When the placeholder is present, adapter row p shows mList[p-1]. For example, 3 items
        // give 4 rows, and row 2 shows mList[1].
        if (mList.size() < 5) {
            if (position != 0)
                ((ClassViewHolder) holder).setDatas(position - 1);
        } else
            ((ClassViewHolder) holder).setDatas(position);
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 rows and no placeholder. For example, 3 items give 4 rows and 6
        // items give 6.
        return mList.size() > 0 && mList.size() < 5 ? mList.size() + 1 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mList.size() < 5 ? position : position + 1;
    }

    class ClassViewHolder extends RecyclerView.ViewHolder {
        private int position;
        private TextView classname_tv;

        public ClassViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the mList index stored by setDatas, not the adapter position. The
                    // placeholder row has no name view and reports nothing.
                    if (classname_tv != null)
                        mItemClickListener.itemClick(position, mList.get(position).getId());
                }
            });
            classname_tv = itemView.findViewById(R.id.classname_tv);
        }

        public void setDatas(int position) {
            MenuInfo classInfo = mList.get(position);
            this.position = position;
            classname_tv.setText(classInfo.getName());
        }
    }
}
