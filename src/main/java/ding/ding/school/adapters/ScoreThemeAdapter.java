/*
 * Lists exams, each row showing the exam name and date above a vertical list of per-subject max,
 * min and average scores. isTeacher, set through setTeacher, chooses the row and child layouts
 * only when holders are created, so holders that already exist keep the layout they were built
 * with. setDatas gives the row's position and subjects to the holder's own ItemAdapter. A tap on
 * the exam row or on any of its subject rows reports that exam, at its index in the outer list, to
 * the outer mItemClickListener.
 */
package ding.ding.school.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ding.ding.school.R;
import ding.ding.school.model.entity.ScoreInfo;
import ding.ding.school.model.entity.SubjectInfo;

/**
 * 老师查看成绩主题适配器
 */
public class ScoreThemeAdapter extends MyBaseAdapter<ScoreInfo> {
    /**
     * Defaults to the teacher layouts; false switches both the exam rows and the subject rows to
     * item_reply.
     */
    private boolean isTeacher=true;

    public void setTeacher(boolean teacher) {
        isTeacher = teacher;
    }

    public ScoreThemeAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ScoreViewHolder) holder).setDatas(position,mList.get(position));
    }

    @Override
    public ScoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if(isTeacher) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_score_teacher, parent, false);
        }else
        {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reply, parent, false);
        }
        return new ScoreViewHolder(view);
    }

    public class ScoreViewHolder extends RecyclerView.ViewHolder {
        private TextView examname_tv;
        private TextView examtime_tv;
        ItemAdapter itemAdapter;
        RecyclerView recyclerView;
        int position;

        public ScoreViewHolder(View itemView) {
            super(itemView);
            examname_tv = itemView.findViewById(R.id.weekname_tv);
            examtime_tv = itemView.findViewById(R.id.examtime_tv);
            recyclerView = itemView.findViewById(R.id.recyclerview);
            itemAdapter = new ItemAdapter(mContext);
            // A vertical list, with one subject per line.
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            recyclerView.setAdapter(itemAdapter);
            // Reads the position field at tap time, so the click reports the exam this holder was
            // last bound to. The listener is called without a null check, so one must be
            // registered before rows are tapped.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemClickListener.itemClick(position, mList.get(position));
                }
            });
        }

        public void setDatas(int position, ScoreInfo scoreInfo) {
            this.position = position;
            examname_tv.setText(scoreInfo.getName());
            examtime_tv.setText(scoreInfo.getExamtime());
            // The nested adapter is told which exam it belongs to before its list is replaced, so
            // every child bound afterwards carries this exam's index.
            itemAdapter.setFatherPosition(position);
            itemAdapter.setList(true, scoreInfo.getSubject());
            itemAdapter.notifyDataSetChanged();

        }


    }

    public class ItemAdapter extends MyBaseAdapter<SubjectInfo> {
        /**
         * Index of the owning exam in the outer list; every child holder bound by this adapter
         * gets the same value.
         */
        int fatherPosition;

        public ItemAdapter(Context context) {
            super(context);
        }

        public void setFatherPosition(int fatherPosition) {
            this.fatherPosition = fatherPosition;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if(isTeacher) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher_theme_child, parent, false);
            }else
            {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reply, parent, false);
            }
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ItemViewHolder) holder).setdatas(fatherPosition,mList.get(position));
        }


    }

    /**
     * Declared on the outer adapter, so mList, mContext and mItemClickListener here belong to
     * ScoreThemeAdapter, not to ItemAdapter.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView subjectname_tv;
        TextView maxscore_tv;
        TextView minscore_tv;
        TextView avgscore_tv;
        int fatherPosition;

        public ItemViewHolder(View itemView) {
            super(itemView);
            subjectname_tv =itemView.findViewById(R.id.subjectname_tv);
            maxscore_tv =itemView.findViewById(R.id.maxscore_tv);
            minscore_tv =itemView.findViewById(R.id.minscore_tv);
            avgscore_tv =itemView.findViewById(R.id.avgscore_tv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Looks up fatherPosition in the outer exam list, so tapping any subject of
                    // the third exam reports position 2 with that exam's ScoreInfo, not the
                    // subject.
                    mItemClickListener.itemClick(fatherPosition, mList.get(fatherPosition));
                }
            });
        }

        public void setdatas(int fatherPosition, SubjectInfo subjectInfo) {
            this.fatherPosition = fatherPosition;
            subjectname_tv.setText(subjectInfo.getName());
            // Each score line comes from a resource format with one placeholder: a max of 98 fills
            // text_maxscore with 98.
            String maxStr = String.format(mContext.getString(R.string.text_maxscore), subjectInfo.getMax());
            maxscore_tv.setText(maxStr);
            String minStr = String.format(mContext.getString(R.string.text_minscore), subjectInfo.getMin());
            minscore_tv.setText(minStr);
            String avgStr = String.format(mContext.getString(R.string.text_avgscore), subjectInfo.getAvg());
            avgscore_tv.setText(avgStr);


        }
    }

}
