/*
 * Shows one cell per subject in a score analysis, with the subject name and its max, average and
 * min scores formatted through string resources. onBindViewHolder passes only the position to
 * setDatas, which reads the ScoreTrendInfo from mList and stores the position for the click
 * handler. A tap reports that position and its item to mItemClickListener.
 */
package ding.ding.school.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ding.ding.school.R;
import ding.ding.school.model.entity.ScoreTrendInfo;

/**
 * 成绩分析单科成绩单元格适配器
 */

public class ScoreTrendAdapter extends MyBaseAdapter<ScoreTrendInfo> {
    public ScoreTrendAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scoretrend, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.setDatas(position);
    }


    @Override
    public int getItemCount() {
        // The count comes straight from mList, so mList must be non-null whenever the RecyclerView
        // asks for it.
        return mList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView subjectname_tv;
        private TextView maxscore_tv;
        private TextView minscore_tv;
        private TextView avgscore_tv;
        private int position;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The listener is attached once per holder and reads the position field when tapped,
            // so after the holder is rebound it reports the new row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemClickListener.itemClick(position, mList.get(position));
                }
            });
            subjectname_tv = itemView.findViewById(R.id.subjectname_tv);
            avgscore_tv = itemView.findViewById(R.id.avgscore_tv);
            maxscore_tv = itemView.findViewById(R.id.maxscore_tv);
            minscore_tv = itemView.findViewById(R.id.minscore_tv);
        }

        public void setDatas(int position) {
            ScoreTrendInfo scoreTrendInfo = mList.get(position);
            this.position = position;
            subjectname_tv.setText(scoreTrendInfo.getName());
            String maxStr = String.format(mContext.getString(R.string.text_maxscore), scoreTrendInfo.getMax());
            maxscore_tv.setText(maxStr);
            String avgStr = String.format(mContext.getString(R.string.text_avgscore), scoreTrendInfo.getAvg());
            avgscore_tv.setText(avgStr);
            String minStr = String.format(mContext.getString(R.string.text_minscore), scoreTrendInfo.getMin());
            minscore_tv.setText(minStr);
        }
    }

}
