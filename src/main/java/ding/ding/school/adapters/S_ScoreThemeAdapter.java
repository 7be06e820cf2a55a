/*
 * Shows a student's exams as rows, each with the exam name, date and total score above a
 * three-column grid of per-subject scores. onCreateViewHolder builds a ScoreViewHolder that owns
 * its own ItemAdapter and nested RecyclerView. onBindViewHolder passes the ScoreInfo at that
 * position to setDatas, which fills the texts and hands the exam's SubjectInfo list to that nested
 * adapter. Each grid cell shows one subject as name:score.
 */
package ding.ding.school.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ding.ding.school.R;
import ding.ding.school.model.entity.ScoreInfo;
import ding.ding.school.model.entity.SubjectInfo;

/**
 * 学生查看成绩主题适配器
 */
public class S_ScoreThemeAdapter extends MyBaseAdapter<ScoreInfo> {

    public S_ScoreThemeAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ScoreViewHolder) holder).setDatas(position,mList.get(position));
    }

    @Override
    public ScoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_score_student, parent, false);
        return new ScoreViewHolder(view);
    }

    /**
     * Each holder keeps one nested adapter for its whole life, so when the holder is recycled for
     * another exam, setDatas swaps that adapter's list instead of building a new adapter.
     */
    public class ScoreViewHolder extends RecyclerView.ViewHolder {
        private TextView examname_tv;
        private TextView examtime_tv, count_tv;
        ItemAdapter itemAdapter;
        RecyclerView recyclerView;
        int position;

        public ScoreViewHolder(View itemView) {
            super(itemView);
            examname_tv = itemView.findViewById(R.id.weekname_tv);
            examtime_tv = itemView.findViewById(R.id.examtime_tv);
            count_tv = itemView.findViewById(R.id.count_tv);
            recyclerView = itemView.findViewById(R.id.recyclerview);
            itemAdapter = new ItemAdapter(mContext);
            // Three columns per row, so nine subjects fill three rows of three cells.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            recyclerView.setAdapter(itemAdapter);
        }

        public void setDatas(int position,ScoreInfo scoreInfo) {
            this.position=position;
            examname_tv.setText(scoreInfo.getName());
            // text_allsocre is a format string with one placeholder, filled here with the exam's
            // total score.
            String allscore = String.format(mContext.getString(R.string.text_allsocre), scoreInfo.getScore_sum());
            count_tv.setText(allscore);
            examtime_tv.setText(scoreInfo.getExamtime());
            itemAdapter.setList(true, scoreInfo.getSubject());
            // Redraws the grid so a recycled row shows this exam's subjects, not those of the exam
            // it showed before.
            itemAdapter.notifyDataSetChanged();

        }


    }

    public class ItemAdapter extends MyBaseAdapter<SubjectInfo> {

        public ItemAdapter(Context context) {
            super(context);
        }


        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so layout_ attributes on the cell's root element in the
            // XML are not applied.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_score_text, null);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ItemViewHolder) holder).setdatas(mList.get(position));
        }


    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView content_tv;
        /**
         * Two placeholders, subject name then score: a subject named Math with score 90 shows
         * "Math:90".
         */
        String strForm = "%s:%s";

        public ItemViewHolder(View itemView) {
            super(itemView);
            content_tv = itemView.findViewById(R.id.content_tv);
        }

        public void setdatas(SubjectInfo subjectInfo) {
            content_tv.setText(String.format(strForm, subjectInfo.getName(), subjectInfo.getScore()));
        }
    }


}
