/*
 * Lists class duty rankings from ClassInfo items, one item_dutysort row per class, showing its
 * name, points (getPinits) and current rank (getCursort). Rows alternate their selected state by
 * position so the layout can style even and odd rows differently.
 */
package ding.ding.school.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ding.ding.school.R;
import ding.ding.school.model.entity.ClassInfo;

/**
 * Describe:值日排名adapter
 */
public class DutySortListAdapter extends MyBaseAdapter<ClassInfo> {

    public DutySortListAdapter(Context context) {
        super(context);
    }


    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dutysort, parent, false);
        return new TextViewHolder(view);
    }


    @Override
    public int getItemCount() {
        // Every item in mList gets a row, with no cap.
        return mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextViewHolder viewHolder = (TextViewHolder) holder;
        viewHolder.setDatas(position);
    }

    class TextViewHolder extends RecyclerView.ViewHolder{
        private TextView classname_tv;
        private TextView score_tv;
        private TextView sort_tv;

        public TextViewHolder(View itemView) {
            super(itemView);

            classname_tv = itemView.findViewById(R.id.classname_tv);
            score_tv = itemView.findViewById(R.id.score_tv);
            sort_tv = itemView.findViewById(R.id.sort_tv);
        }

        public void setDatas(int position){
            classname_tv.setText(mList.get(position).getName());
            score_tv.setText(String.valueOf(mList.get(position).getPinits()));
            sort_tv.setText(String.valueOf(mList.get(position).getCursort()));
            //单数 时 透明
            if ((position % 2) == 0){
                itemView.setSelected(false);
            }else {
                itemView.setSelected(true);
            }

        }
    }
}
