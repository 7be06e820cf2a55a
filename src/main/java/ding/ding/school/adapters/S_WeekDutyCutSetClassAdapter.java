/*
 * Lists classes as tabs and highlights the selected ones. setList seeds mSelectList from classes
 * that arrive already flagged. A tap clears every flag and the selection list, reports the tapped
 * class to mItemClickListener, then flags and records only that class and redraws. Binding picks
 * the text colour and which of the two indicator views is visible from each class's isSelect flag.
 */
package ding.ding.school.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ding.ding.school.R;
import ding.ding.school.model.entity.ClassInfo;

import java.util.List;

/**
 * 切换班级适配器
 */

public class S_WeekDutyCutSetClassAdapter extends MyBaseAdapter<ClassInfo> {
    public S_WeekDutyCutSetClassAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weekdutysetstudent, parent, false);
        return new ItmeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItmeViewHolder) holder).setDatas(position);
    }

    @Override
    public void setList(List<ClassInfo> list) {
        // The selection is taken from the isSelect flags of the incoming items before the base
        // adapter stores the list.
        for(ClassInfo classInfo:list)
        {
            if(classInfo.isSelect())
            {
                mSelectList.add(classInfo);
            }
        }
        super.setList(list);
    }

    class ItmeViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView menuname_tv;
        View line1,line2;


        public ItmeViewHolder(View view) {
            super(view);
            this.view = view;
            menuname_tv = view.findViewById(R.id.menuname_tv);
            line1=view.findViewById(R.id.menuicon_iv);
            line2=view.findViewById(R.id.menuicon_iv2);
        }

        public void setDatas(final int position) {

            menuname_tv.setText(mList.get(position).getName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // All flags are cleared before the listener runs, and the tapped class is
                    // flagged only after it, so during itemClick no class reads as selected.
                    for(ClassInfo info:mList)
                    {
                        info.setSelect(false);
                    }
                    mSelectList.clear();
                    mItemClickListener.itemClick(position, mList.get(position));
                    mList.get(position).setSelect(true);
                    mSelectList.add(mList.get(position));
                    notifyDataSetChanged();
                }
            });
            // A selected class gets the highlight colour with menuicon_iv2 shown; any other class
            // gets the normal colour with menuicon_iv shown. Both branches set every view because
            // holders are reused across rows.
            if(mList.get(position).isSelect())
            {
                menuname_tv.setTextColor(mContext.getResources().getColor(R.color.toptab_text_select));
                line1.setVisibility(View.INVISIBLE);
                line2.setVisibility(View.VISIBLE);
            }else
            {
                menuname_tv.setTextColor(mContext.getResources().getColor(R.color.toptab_text_normal));
                line2.setVisibility(View.INVISIBLE);
                line1.setVisibility(View.VISIBLE);
            }

        }
    }

}
