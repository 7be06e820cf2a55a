/*
 * Lists each exam of one subject with its name, score and date, and highlights one row as the
 * current choice. clickPosition decides the highlight; it starts at 0, so the first exam is
 * highlighted until a row is tapped. A tap clears every item's flag, records the position,
 * notifies mItemClickListener, flags the tapped item and redraws. setList also flags the first
 * item after each load.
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

import java.util.List;

/**
 * 单科成绩每次考试成绩适配器
 */

public class SubjectScoreTrendAdapter extends MyBaseAdapter<ScoreTrendInfo> {
    public SubjectScoreTrendAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subjecttrend, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView never reuses
        // one position's holder for another and creates one holder per row.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).setdatas(position, mList.get(position));
    }


    @Override
    public void setList(boolean isRefresh, List<ScoreTrendInfo> list) {
        // Only the first item is flagged, and other items keep the flag they arrived with.
        // clickPosition is not reset, so a row tapped before a reload stays highlighted
        // afterwards.
        super.setList(isRefresh, list);
        if (mList.size() > 0) {
            mList.get(0).setSelect(true);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView examname_tv;
        private TextView score_tv;
        private TextView examtime_tv;
        private int position;

        public ItemViewHolder(View itemView) {
            super(itemView);
            examname_tv = itemView.findViewById(R.id.weekname_tv);
            score_tv = itemView.findViewById(R.id.score_tv);
            examtime_tv = itemView.findViewById(R.id.examtime_tv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for(ScoreTrendInfo info:mList)
                    {
                        info.setSelect(false);
                    }
                    // setdatas reads clickPosition, not the isSelect flag, to choose the
                    // highlighted row.
                    clickPosition=position;
                    mItemClickListener.itemClick(position, mList.get(position));
                    mList.get(position).setSelect(true);
                    notifyDataSetChanged();
                }
            });
        }

        public void setdatas(int position, ScoreTrendInfo scoreTrendInfo) {
            // Rows default to black text; the highlighted row switches to white text on a green
            // background. The background is set in both branches so a row loses its highlight when
            // another row is tapped.
            int color=mContext.getResources().getColor(R.color.text_color_black_4);
            this.position = position;
            if(position == clickPosition)
            {
                itemView.setBackgroundColor(mContext.getResources().getColor(R.color.text_color_green_3));
                color=mContext.getResources().getColor(R.color.white);
            }else
            {
                itemView.setBackgroundColor(mContext.getResources().getColor(R.color.page_bg));
            }

            examname_tv.setTextColor(color);
            score_tv.setTextColor(color);
            examtime_tv.setTextColor(color);
            examname_tv.setText(scoreTrendInfo.getName());
            // A score of 85 shows "85 分".
            score_tv.setText(String.valueOf(scoreTrendInfo.getScore()) + " 分");
            examtime_tv.setText(scoreTrendInfo.getExamtime());
        }
    }

    /**
     * Defaults to 0, so the first row is highlighted before any tap.
     */
    private int clickPosition;
}
