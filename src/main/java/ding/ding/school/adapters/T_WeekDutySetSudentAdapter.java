/*
 * Drives a single-select list of students. A tap clears every item's flag and empties mSelectList,
 * reports the tapped item to mItemClickListener, and then marks only that item as selected. Rows
 * are drawn from each item's isSelect flag, which sets the text colour and decides which of two
 * indicator views is visible.
 */
package ding.ding.school.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ding.ding.school.R;
import ding.ding.school.model.entity.StudentInfo;

import java.util.List;

public class T_WeekDutySetSudentAdapter extends MyBaseAdapter<StudentInfo> {

    public T_WeekDutySetSudentAdapter(Context mContext) {
        super(mContext);
        this.mContext=mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_weekdutysetstudent, viewGroup, false);
        return new ItmeViewHolder(view);

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ((ItmeViewHolder) viewHolder).setDatas(position);
    }

    @Override
    public void setList(List<StudentInfo> list) {
        // Items that arrive already flagged are added to mSelectList, so a selection present in
        // the data is kept.
        for (StudentInfo studentInfo:list
                ) {
            if(studentInfo.isSelect()){
                mSelectList.add(studentInfo);
            }
        }
        super.setList(list);
    }

    class ItmeViewHolder extends RecyclerView.ViewHolder {
        TextView menuname_tv;
        View view;
        View line1;
        View line2;
        public ItmeViewHolder(View itemView) {
            super(itemView);
            view=itemView;
            menuname_tv = itemView.findViewById(R.id.menuname_tv);

            // Two indicator views, of which exactly one is visible on each bind.
            line1 =  itemView.findViewById(R.id.menuicon_iv);
            line2 =  itemView.findViewById(R.id.menuicon_iv2);

        }

        public void setDatas(final int position) {
            menuname_tv.setText(mList.get(position).getName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // All flags are cleared first, and itemClick runs before the tapped item is
                    // marked. At that moment nothing is flagged and mSelectList is empty.
                    // mItemClickListener is called with no null check.
                    for (StudentInfo studentInfo:mList
                         ) {
                        studentInfo.setSelect(false);
                    }
                    mSelectList.clear();
                    mItemClickListener.itemClick(position,mList.get(position));
                    mList.get(position).setSelect(true);
                    mSelectList.add(mList.get(position));
                    notifyDataSetChanged();
                }
            });

            // INVISIBLE rather than GONE keeps the hidden indicator's space, so swapping the two
            // indicators does not move the row's layout.
            if(  mList.get(position).isSelect()){
                menuname_tv.setTextColor(mContext.getResources().getColor(R.color.toptab_text_select));
                line1.setVisibility(View.INVISIBLE);
                line2.setVisibility(View.VISIBLE);
            }else{
                menuname_tv.setTextColor(mContext.getResources().getColor(R.color.toptab_text_normal));
                line2.setVisibility(View.INVISIBLE);
                line1.setVisibility(View.VISIBLE);
            }

        }

    }
}
