/*
 * Lists homework items, one row per HomeWorkInfo in the base adapter's mList, showing the title,
 * content, date and weekday. userType, set through setUserType and 0 until then, decides whether a
 * row shows the class name or the teacher name and whether a submission status appears. Row clicks
 * report the position and the item id to mItemClickListener. Title and name colours cycle through
 * the first six entries of the homeworkcolors resource array.
 */
package ding.ding.school.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ding.ding.school.R;
import ding.ding.school.model.entity.HomeWorkInfo;

import org.kymjs.kjframe.utils.StringUtils;

/**
 * 班级作业
 */
public class HomeWorkAdapter extends MyBaseAdapter<HomeWorkInfo> {

    /**
     * Indexed with position % 6, so the resource array needs at least six entries.
     */
    int[] itemColors;
    private int workType;
    private int userType;

    public HomeWorkAdapter(Context context, int type) {
        super(context);
        this.workType = type;
        itemColors = mContext.getResources().getIntArray(R.array.homeworkcolors);
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getUserType() {
        return userType;
    }

    /**
     * Either removes the row or marks it done by setting isdone to 1, then refreshes every row so
     * the shifted positions rebind.
     */
    public void setHomeWorkStatusChange(int position, boolean isRemove) {
        if (isRemove) {
            mList.remove(position);
        } else {
            mList.get(position).setIsdone(1);
        }
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homework, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).setDatas(position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        View view, line1, line2;
        TextView title_tv, worstatus_tv, content_tv, teacher_tv, time_tv, week_tv;
        private int position;

        public ItemViewHolder(View view) {
            super(view);
            this.view = view;
            title_tv = view.findViewById(R.id.title_tv);
            worstatus_tv = view.findViewById(R.id.worstatus_tv);
            content_tv = view.findViewById(R.id.content_tv);
            teacher_tv = view.findViewById(R.id.teacher_tv);
            time_tv = view.findViewById(R.id.time_tv);
            week_tv = view.findViewById(R.id.week_tv);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position is the value stored at bind time, so the click reports the entry
                    // currently shown.
                    mItemClickListener.itemClick(position, mList.get(position).getId());
                }
            });
        }

        public void setDatas(int position) {
            this.position = position;
            HomeWorkInfo info = mList.get(position);
            title_tv.setText(info.getTitle());
            content_tv.setText(info.getContent());
            time_tv.setText(StringUtils.getDataPhpStr(info.getDateline()));
            week_tv.setText(StringUtils.getTimeWeek(info.getDateline()));

            // User type 3 sees the class name and a blank status; any other type sees the teacher
            // name.
            if (userType == 3) {
                teacher_tv.setText(info.getClass_name());
            } else {
                teacher_tv.setText(info.getTeacher_name());
            }

            //显示作业的提交状态
            if (userType != 3) {
                // A status shows only when dohave is 1: isdone 1 gives the submitted text and any
                // other value gives the not-submitted text.
                if (info.getDohave() == 1) {
                    if (info.getIsdone() == 1) {
                        worstatus_tv.setText(mContext.getString(R.string.text_hadsubmit));
                    } else {
                        worstatus_tv.setText(mContext.getString(R.string.text_notsubmit));
                    }
                } else {
                    worstatus_tv.setText("");
                }
            } else {

                worstatus_tv.setText("");
            }

            // Colours repeat every six rows; row 7 uses colour index 1.
            title_tv.setTextColor(itemColors[position % 6]);
            teacher_tv.setTextColor(itemColors[position % 6]);

        }
    }
}
