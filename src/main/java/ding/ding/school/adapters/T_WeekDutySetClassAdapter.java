/*
 * Drives a multi-select list of classes in which tapping a row toggles that ClassInfo between
 * selected and unselected. Selection is held in two places that are kept in step: each item's
 * isSelect flag and the shared mSelectList, and rows are drawn from mSelectList. The bulk
 * operations setList, clearSelectList and setSelectClassIds rebuild the selection and then call
 * checkSelectItem so the host can react. getSelectItemsIds writes the selection out as a
 * comma-joined id string, and setSelectClassIds reads such a string back in.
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
import ding.ding.school.model.entity.ClassInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级选择适配器
 */
public class T_WeekDutySetClassAdapter extends MyBaseAdapter<ClassInfo> {
    /**
     * Called with no null check after each bulk change, so the constructor must receive a non-null
     * listener.
     */
    T_WeekDutySetClassAdapter.CallBackListener callBackListener;
    WindowManager wm;
    int mScreenWidth;
    Context mContext;
    public T_WeekDutySetClassAdapter(Context mContext, CallBackListener callBackListener) {
        super(mContext);
        this.callBackListener = callBackListener;
        this.mContext=mContext;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_weekdutysetclass, null);
        return new ItemViewHolder(view);

    }

    public interface CallBackListener
    {
        /**
         * Fired after setList, clearSelectList and setSelectClassIds; single-row taps in
         * setItemStatus do not fire it.
         */
        void checkSelectItem();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ((ItemViewHolder) viewHolder).setDatas(position);
    }
    @Override
    public void setList(List<ClassInfo> list) {
        // Items that arrive already flagged are added to mSelectList before the list reaches the
        // base class, so they are drawn as selected and the callback sees them.
        for (ClassInfo classInfo:list
                ) {
            if(classInfo.isSelect()){
                mSelectList.add(classInfo);
            }
        }
        super.setList(list);
        callBackListener.checkSelectItem();
    }

    @Override
    public void clearSelectList() {
        super.clearSelectList();
        // The per-item flags are reset as well, because setList and setItemStatus read the flag
        // and not only mSelectList.
        for (ClassInfo classInfo:mList
                ) {
            classInfo.setSelect(false);
        }
        notifyDataSetChanged();
        callBackListener.checkSelectItem();
    }

    /**
     * 设置已经选中的班级
     *
     * @param selclassallid
     */
    public void setSelectClassIds(String selclassallid) {
        mSelectList.clear();
        List<String > classIds=new ArrayList<>();
        // Ids are compared as strings against String.valueOf(getId()), so "3,7" selects the
        // classes with ids 3 and 7. A null argument throws NullPointerException here.
        String[] ids = selclassallid.split(",");
        for (String id:ids
             ) {
            classIds.add(id);
        }
        // Every item's flag is rewritten, so items not named in the string are deselected even if
        // they were selected before.
        for (ClassInfo classInfo:mList
                ) {
            if(classIds.contains(String.valueOf(classInfo.getId()))){
                classInfo.setSelect(true);
                mSelectList.add(classInfo);
            }else{
                classInfo.setSelect(false);
            }
        }
        notifyDataSetChanged();
        callBackListener.checkSelectItem();
    }

    /**
     * Joins the ids in mSelectList order with commas and no trailing comma. For example, ids 3
     * then 7 give "3,7", and an empty selection gives an empty string.
     */
    public String getSelectItemsIds() {
        StringBuilder builder=new StringBuilder();
        int index=0;
        for (ClassInfo classInfo:mSelectList
                ) {
            if(index!=mSelectList.size()-1){
                builder.append(classInfo.getId()).append(",");
            }else{
                builder.append(classInfo.getId());
            }
            index++;
        }
        return builder.toString();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView name_tv;
        View bottomempty_v;
        View topempty_v;
        public ItemViewHolder(View itemView) {
            super(itemView);

            name_tv = itemView.findViewById(R.id.name_tv);
            bottomempty_v =  itemView.findViewById(R.id.bottomempty_v);
            topempty_v =  itemView.findViewById(R.id.topempty_v);


        }

        /**
         * The click listener is attached again on every bind, so it always captures this row's
         * current position and item.
         */
        public void setDatas(final int position) {

            final ClassInfo classInfo = mList.get(position);
            name_tv.setText(mList.get(position).getName());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The selection is toggled before itemClick, so the listener already sees the
                    // new state of mSelectList.
                    setItemStatus(classInfo);
                    if (mItemClickListener != null) {
                        mItemClickListener.itemClick(position, classInfo);
                    }

                }
            });

            // Only positions 0 and 1 show the top spacer; every later row hides it.
            if(position<2){
                topempty_v.setVisibility(View.VISIBLE);
            }else{
                topempty_v.setVisibility(View.GONE);
            }


            // Whether the row is selected comes from membership in mSelectList, not from the
            // item's flag.
            name_tv.setSelected(mSelectList.contains(classInfo));
        }

        /**
         * Flips the flag, then adds the item to or removes it from mSelectList with a contains
         * check, so no item is listed twice. It then redraws every row.
         */
        private void setItemStatus(ClassInfo selectClassInfo) {
            selectClassInfo.setSelect(!selectClassInfo.isSelect());
            if(!selectClassInfo.isSelect()){
                if (mSelectList.contains(selectClassInfo)) {
                    mSelectList.remove(selectClassInfo);
                }
            }else{
                if (!mSelectList.contains(selectClassInfo)) {
                    mSelectList.add(selectClassInfo);
                }
            }
            notifyDataSetChanged();
        }

    }

}
