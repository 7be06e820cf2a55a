/*
 * Binds one duty-roster row per DutyDayInfo into item_duty, showing the weekday, the joined
 * student names, the remark and the update time. A row tap is forwarded to the item click listener
 * only after setMaster(true). The same flag shows or hides the arrow on each row. setMaster
 * updates no rows by itself, so rows already bound keep their arrow state until they are rebound.
 */
package ding.ding.school.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ding.ding.school.R;
import ding.ding.school.model.entity.dutyentity.DutyDayInfo;

import java.util.List;

import org.kymjs.kjframe.utils.StringUtils;

/**
 * Describe:值日adapter
 */
public class DutyAdapter extends MyBaseAdapter<DutyDayInfo> {


    /**
     * Private and never reassigned, so onCreateViewHolder always inflates item_duty.
     */
    private boolean isTeacher = true;
    private boolean isMaster;

    public DutyAdapter(Context context) {
        super(context);
    }

    public void setMaster(boolean master) {
        isMaster = master;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // The holder keeps the position so that its click handler can look up the item later.
        itemViewHolder.setDatas(position,mList.get(position));

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (isTeacher) {//老师身份 显示值日记录列表
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_duty, parent, false);
        }
        return new ItemViewHolder(view);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView time_tv;
        private TextView studentnames_tv;
        private TextView mark_tv;
        private TextView week_tv;
        private ImageView arrow_iv;
        int position;

        public ItemViewHolder(View itemView) {
            super(itemView);
            time_tv = itemView.findViewById(R.id.time_tv);
            studentnames_tv = itemView.findViewById(R.id.studentnames_tv);
            mark_tv = itemView.findViewById(R.id.mark_tv);
            week_tv = itemView.findViewById(R.id.week_tv);
            arrow_iv = itemView.findViewById(R.id.arrow_iv);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps from users who are not masters are ignored.
                    if (isMaster) {
                        mItemClickListener.itemClick(position, mList.get(position));
                    }
                }
            });
        }

        public void setDatas(int position, DutyDayInfo dutyDayInfo) {
            this.position = position;
            // Sort values 1 to 5 map to the Monday-to-Friday labels. Any other value leaves the
            // label with whatever text the holder already showed.
            switch (dutyDayInfo.getSort()) {
                case 1://周一
                    week_tv.setText("周一");
                    break;
                case 2://周二
                    week_tv.setText("周二");
                    break;
                case 3://周三
                    week_tv.setText("周三");
                    break;
                case 4://周四
                    week_tv.setText("周四");
                    break;
                case 5://周五
                    week_tv.setText("周五");
                    break;
            }
            // Joins names with "、": ["A","B"] builds "A、B、", and cutting at the last "、" leaves
            // "A、B". A null or empty list gives "".
            List<String> nameList = dutyDayInfo.getStudent_name();
            StringBuilder names = new StringBuilder();
            if (nameList != null) {
                for (String name : nameList) {
                    names.append(name).append("、");
                }
                // 去掉末尾的分隔符
                if (names.length() > 0) {
                    names.setLength(names.lastIndexOf("、"));
                }
            }
            studentnames_tv.setText(names.toString());
            mark_tv.setText(dutyDayInfo.getRemark());

            // updateline is formatted by StringUtils.getDataPhpStr2 before it is displayed.
            time_tv.setText(StringUtils.getDataPhpStr2(dutyDayInfo.getUpdateline()));

            if (TextUtils.isEmpty(dutyDayInfo.getRemark())) {//备注为空
                mark_tv.setVisibility(View.GONE);
            } else {
                mark_tv.setVisibility(View.VISIBLE);
            }
            //管理人  显示那个箭头
            if (isMaster) {
                arrow_iv.setVisibility(View.VISIBLE);
            } else {
                arrow_iv.setVisibility(View.INVISIBLE);
            }
        }
    }
}
