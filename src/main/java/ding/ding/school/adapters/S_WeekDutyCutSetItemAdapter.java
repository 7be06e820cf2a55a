/*
 * Shows deduction items as "subject-points分" rows whose selection can be toggled. The selection is
 * kept in two places that move together: each CutSubjectInfo's isSelect flag and the base
 * adapter's mSelectList. Binding reads mSelectList to set the selected state of the name text.
 * setList and setSelectClassIds seed the selection from flags or from a comma-separated id string,
 * taps change it through setItemStatus, clearSelectList empties it, and getSelectItemsIds writes
 * it back out as a comma-separated string.
 */
package ding.ding.school.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import ding.ding.school.R;
import ding.ding.school.model.entity.dutyentity.CutSubjectInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生切换主题适配器
 */

public class S_WeekDutyCutSetItemAdapter extends MyBaseAdapter<CutSubjectInfo> {
    WindowManager wm ;
    int mScreenWidth;

    public S_WeekDutyCutSetItemAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weekdutysetclass, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).setDatas(position);
    }

    @Override
    public void setList(List<CutSubjectInfo> list) {
        // Items that arrive with isSelect set are added to mSelectList before the base adapter
        // stores the list.
        for(CutSubjectInfo subjectInfo:list)
        {
            if(subjectInfo.isSelect())
            {
                mSelectList.add(subjectInfo);
            }
        }
        super.setList(list);
    }

    @Override
    public void clearSelectList() {
        super.clearSelectList();
        // After the base call, every item's flag is also reset so the flags agree with the emptied
        // selection, and the list is redrawn to drop the highlight.
        for (CutSubjectInfo info:mList)
        {
            info.setSelect(false);
        }
        notifyDataSetChanged();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView name_tv;
        View bottomempty_v,topempty_v;


        public ItemViewHolder(View view) {
            super(view);
            name_tv=view.findViewById(R.id.name_tv);
            bottomempty_v=view.findViewById(R.id.bottomempty_v);
            topempty_v=view.findViewById(R.id.topempty_v);

        }

        public void setDatas(final int position) {
            final CutSubjectInfo subjectInfo = mList.get(position);
            // A subject "Math" worth 2 points shows "Math-2分".
            name_tv.setText(subjectInfo.getSubject()+"-"+subjectInfo.getPoints()+"分");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //选中样式
                    setItemStatus(subjectInfo);
                    // Runs after setItemStatus, so the listener already sees the new isSelect
                    // state of subjectInfo; the listener is optional here.
                    if (mItemClickListener != null) {
                        mItemClickListener.itemClick(position, subjectInfo);
                    }
                }
            });
            // Only the row at position 0 shows the top spacer. Every other row hides it explicitly
            // because holders are reused.
            if(position<1)
            {
                topempty_v.setVisibility(View.VISIBLE);
            }else
            {
                topempty_v.setVisibility(View.GONE);
            }
            // The selected look depends on membership in mSelectList, not on the item's own flag.
            if (mSelectList.contains(subjectInfo)) {
                name_tv.setSelected(true);//选中
            } else {
                name_tv.setSelected(false);
            }

        }
        /**
         * mSelectList is emptied first, and the item it held unflagged, so at most one item stays
         * selected. Tapping the selected item again unselects it and leaves the selection empty.
         */
        private void setItemStatus(CutSubjectInfo subjectInfo)
        {
            for (CutSubjectInfo info : mSelectList) {
                if (info != subjectInfo) {
                    info.setSelect(false);
                }
            }
            mSelectList.clear();
            subjectInfo.setSelect(!subjectInfo.isSelect());
            if(subjectInfo.isSelect())
            {
                mSelectList.add(subjectInfo);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Each item's getId() is matched by exact string equality against the parts split on commas,
     * so "3,7" selects the items with ids 3 and 7. Because the parts are not trimmed, "3, 7" would
     * not match 7. Items that are not listed are unflagged, and mSelectList ends up holding the
     * matches in mList order, so this call can select several items.
     */
    public void setSelectClassIds(String selclassallid) {
        mSelectList.clear();
        List<String> ids = new ArrayList<>();
        String[] split = selclassallid.split(",");
        for (String id : split) {
            ids.add(id);
        }
        for (CutSubjectInfo subjectInfo : mList) {
            if (ids.contains(String.valueOf(subjectInfo.getId()))) {
                subjectInfo.setSelect(true);
                mSelectList.add(subjectInfo);
            } else {
                subjectInfo.setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Joins the getCheckid() values of the selected items with commas and no trailing comma: two
     * items with check ids 5 and 9 give "5,9", and an empty selection gives "". These are check
     * ids, not the getId() values that setSelectClassIds matches on.
     */
    public String getSelectItemsIds() {
        StringBuilder stringBuilder = new StringBuilder();
        int i = 0;
        for (CutSubjectInfo subjectInfo : mSelectList) {
            if (i != mSelectList.size() - 1) {
                stringBuilder.append(subjectInfo.getCheckid()).append(",");
            } else {
                stringBuilder.append(subjectInfo.getCheckid());
            }
            i++;
        }
        return stringBuilder.toString();
    }
}
