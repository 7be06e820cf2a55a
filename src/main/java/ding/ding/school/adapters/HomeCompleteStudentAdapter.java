/*
 * Lists students (StudentInfo) in one of two row layouts chosen once by the isDone flag given to
 * the constructor. Done rows show the name and, from done_dateline, a date and a weekday. Other
 * rows show "name:" and a phone number split by hyphens, and tapping the number passes the row
 * position and the shown text to the item listener. The list reference passed in is kept as it is
 * and sizes the adapter.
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

import org.kymjs.kjframe.utils.StringUtils;

public class HomeCompleteStudentAdapter extends RecyclerView.Adapter {
    private List<StudentInfo> mList;
    ListViewItemClickListener<String> mItemClickListener;
    Context mContext;
    /**
     * Flipped by setExpend, which also redraws, and read by isExpend; binding does not use it
     * here.
     */
    private boolean isExpend;
    private boolean isDone;

    public HomeCompleteStudentAdapter(Context context,
                                      List<StudentInfo> datas, ListViewItemClickListener itemClickListener,boolean isDone) {
        super();
        this.mContext = context;
        this.mItemClickListener = itemClickListener;
        this.mList = datas;
        this.isDone=isDone;
    }

    public void setExpend() {
        isExpend = !isExpend;
        notifyDataSetChanged();
    }

    public boolean isExpend() {
        return isExpend;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
         View view =null;
        // The view type is ignored, because every row in one adapter uses the same layout.
        if (isDone){
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_donestudent, parent, false);
        }else{
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_nodonestudent, parent, false);
        }

        return new StudentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((StudentViewHolder) holder).setDatas(position);

    }

    /**
     * Holder for a student who has or has not completed the task
     */
    class StudentViewHolder extends RecyclerView.ViewHolder {
        View view;
        /**
         * Only the fields for the current mode are looked up: week_tv and time_tv stay null for
         * undone rows, and tel_tv stays null for done rows.
         */
        TextView name_tv,week_tv,time_tv,tel_tv;
        private int position;

        public StudentViewHolder(View view) {
            super(view);
            this.view = view;
            this.name_tv = view.findViewById(R.id.name_tv);
            if (isDone){
                this.week_tv = view.findViewById(R.id.week_tv);
                this.time_tv = view.findViewById(R.id.time_tv);
            }else{
                this.tel_tv =view.findViewById(R.id.tel_tv);
                this.tel_tv.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        // Passes the hyphenated text as shown, not the raw mobile value, along
                        // with the position of the last bind.
                        mItemClickListener.itemClick(position,tel_tv.getText().toString());
                    }
                });
            }

        }


        public void setDatas(int position) {
            // Stored so the tel_tv listener, set once in the constructor, reports the row that is
            // bound now.
            this.position = position;
            if (!isDone){
              name_tv.setText(mList.get(position).getName()+":");
                String phone=mList.get(position).getMobile();
                // shown as xxx-xxxx-xxxx
                String tel= phone.subSequence(0,3)+"-"+phone.subSequence(3,7)+"-"+phone.substring(7,phone.length());
                tel_tv.setText(tel);
            }else{
                name_tv.setText(mList.get(position).getName());
                // Time and weekday are both formatted from the same done_dateline value.
                time_tv.setText(StringUtils.getDataPhpStr(mList.get(position).getDone_dateline()));
                week_tv.setText(StringUtils.getTimeWeek(mList.get(position).getDone_dateline()));
            }
        }



    }
}
