/*
 * Shows one card per DutyWeekInfo, giving the week name, date range, score, rank and class name,
 * with a nested list of CutSubjectInfo deduction entries. Each card holder creates its own
 * ItemAdapter once in its constructor and refills it on every bind. The inner adapter shows at
 * most three entries until more_btn toggles it to show them all. Tapping the rank text reports the
 * card's position and week to mItemClickListener.
 */
package ding.ding.school.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ding.ding.school.R;
import ding.ding.school.model.entity.dutyentity.CutSubjectInfo;
import ding.ding.school.model.entity.dutyentity.DutyWeekInfo;

import org.kymjs.kjframe.utils.StringUtils;

/**
 * 显示周
 */
public class WeekInfoAdapter extends MyBaseAdapter<DutyWeekInfo> {

    public WeekInfoAdapter(Context mContext) {
        super(mContext);

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        WeekPointHolder weekPointHolder = (WeekPointHolder) viewHolder;
        weekPointHolder.setDatas(position, mList.get(position));

    }

    @Override
    public WeekPointHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_week_point, viewGroup, false);
        return new WeekPointHolder(view);

    }


    public class WeekPointHolder extends RecyclerView.ViewHolder {
        private TextView weekname_tv;
        private TextView time_tv;
        private TextView score_tv;
        private TextView sort_tv;
        private TextView more_btn;
        private TextView calssname_tv;
        RecyclerView recyclerView;
        ItemAdapter itemAdapter;
        /**
         * Updated on every bind, because the click listeners are created once in the constructor
         * and must report whichever week the holder currently shows.
         */
        int position;
        public WeekPointHolder(View itemView) {
            super(itemView);
            weekname_tv = itemView.findViewById(R.id.weekname_tv);
            time_tv = itemView.findViewById(R.id.time_tv);
            score_tv = itemView.findViewById(R.id.score_tv);
            sort_tv = itemView.findViewById(R.id.sort_tv);
            more_btn = itemView.findViewById(R.id.more_btn);
            calssname_tv = itemView.findViewById(R.id.calssname_tv);
            recyclerView = itemView.findViewById(R.id.recyclerview);
            // The expand state lives in this per-holder adapter, and the holder's own click
            // handler toggles it.
            itemAdapter=new ItemAdapter(mContext);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            recyclerView.setAdapter(itemAdapter);
            more_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toggle runs first so the label matches the new state.
                    // notifyDataSetChanged then makes the inner list ask getItemCount again,
                    // switching between three entries and all of them.
                    itemAdapter.setExpand();
                    if(itemAdapter.isExpand){
                        more_btn.setText(mContext.getString(R.string.text_hidecontent));

                    }else{
                        more_btn.setText(mContext.getString(R.string.text_showallcontent));
                    }
                    itemAdapter.notifyDataSetChanged();
                }
            });

            sort_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Uses the position field rather than a captured value, so it stays correct
                    // after the holder has been reused for another row.
                    mItemClickListener.itemClick(position,mList.get(position));

                }
            });

        }

        public void setDatas(int position, DutyWeekInfo weekInfo) {
            this.position=position;
            weekname_tv.setText(weekInfo.getWeekname());
            // Both ends are formatted the same way and joined with a hyphen into a single range,
            // start then end.
            String startTime = StringUtils.getMonthAndDayStr(weekInfo.getStartday());
            String endTime = StringUtils.getMonthAndDayStr(weekInfo.getEndday());
            time_tv.setText(startTime + "-" + endTime);
            // The localized label is joined directly to the points and rank values, with no
            // separator added here.
            score_tv.setText(mContext.getString(R.string.text_commentscore) + weekInfo.getPoints());
            sort_tv.setText(mContext.getString(R.string.text_currentsort2) + weekInfo.getCursort());
            calssname_tv.setText(weekInfo.getClass_name());
            if(itemAdapter!=null){
                // The inner list is replaced with this week's entries on every bind, so entries
                // from a recycled holder's previous week do not remain.
                itemAdapter.setList(true,weekInfo.getCut_subject());
                itemAdapter.notifyDataSetChanged();

                // The button appears only when there are more than three entries, which matches
                // the collapsed cap in getItemCount. A null list hides it.
                if(weekInfo.getCut_subject()!=null&&weekInfo.getCut_subject().size()>3){
                    more_btn.setVisibility(View.VISIBLE);
                }else{
                    more_btn.setVisibility(View.GONE);
                }
            }
        }
    }
    public class ItemAdapter extends MyBaseAdapter<CutSubjectInfo> {
        /**
         * False at creation, so a new holder starts collapsed at three entries.
         */
        private boolean isExpand;

        public ItemAdapter(Context mContext) {
            super(mContext);
        }


        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cut_subject, viewGroup, false);
            return new ItemViewHolder(view);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            itemViewHolder.setdatas(position, mList.get(position));

        }

        public void setExpand() {
            isExpand = !isExpand;
        }

        public boolean isExpand() {
            return isExpand;
        }

        /**
         * For example, five entries give 3 when collapsed and 5 when expanded, and two entries
         * give 2 either way.
         */
        @Override
        public int getItemCount() {
            int count;
            if (isExpand) {
                count = super.getItemCount();
            } else {
                if (super.getItemCount() <= 3) {
                    count = super.getItemCount();
                } else {
                    count = 3;
                }

            }

            return count;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView week_tv;
        TextView text_tv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            week_tv = itemView.findViewById(R.id.week_tv);
            text_tv = itemView.findViewById(R.id.text_tv);
        }


        /**
         * Builds the weekday from getDateline, followed by a full-width comma, then the text
         * "subject，-points". For example, points 2 gives "…，-2". The remark is appended in
         * brackets only when it is non-empty.
         */
        public void setdatas(int position, CutSubjectInfo cutSubjectInfo) {
            String week = StringUtils.getTimeWeek(cutSubjectInfo.getDateline());
            week_tv.setText(week + "，");
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(cutSubjectInfo.getSubject()).append("，-")
                    .append(cutSubjectInfo.getPoints());
            if (!TextUtils.isEmpty(cutSubjectInfo.getRemark())) {
                stringBuilder.append("(");
                stringBuilder.append(cutSubjectInfo.getRemark());
                stringBuilder.append("）");
            }

            text_tv.setText(stringBuilder.toString());
        }
    }
}
