/*
 * Lists duty weeks. Each row shows the week name, its start-to-end date range, summary text and
 * class name. Each row also holds two nested lists driven by ItemAdapter: weekly assignees (type
 * 0) and the classes with deducted points for the current week (type 1). When a week has
 * current-week entries, the class name and right panel are hidden and the class list is shown
 * instead. Taps go to mItemClickListener. A teacher tapping a row or an assignee sends a position
 * and the week id. Tapping a class sends its class id and the week id, found through the outer
 * mList using fatherPosition.
 */
package ding.ding.school.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ding.ding.school.R;
import ding.ding.school.model.entity.dutyentity.CutSubjectInfo;
import ding.ding.school.model.entity.dutyentity.DutyWeekInfo;
import ding.ding.school.model.entity.dutyentity.WeekInfo;

import java.util.List;

import org.kymjs.kjframe.utils.StringUtils;

/**
 * 值周值日
 */
public class T_WeekDutyAdapter extends MyBaseAdapter<DutyWeekInfo> {

	/**
	 * Read when each holder is built; it decides whether row and assignee taps are wired at all.
	 */
	private boolean isTeacher;

	public T_WeekDutyAdapter(Context context,boolean isTeacher) {
		super(context);
		this.isTeacher = isTeacher;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((WeekDutyViewHolder) holder).setDatas(position, mList.get(position));
	}

	@Override
	public WeekDutyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_t_weekduty, parent, false);
		return new WeekDutyViewHolder(view);
	}

	public class WeekDutyViewHolder extends RecyclerView.ViewHolder {
		int position;
		TextView weekname_tv, time_tv, checkallitem_tv,classname_tv,notset_tv;
		RecyclerView classrecyclerview,recyclerView;
		ItemAdapter itemAdapter,classItemAdapter;

		LinearLayout  right_layout;

		public WeekDutyViewHolder(View itemView) {
			super(itemView);
			weekname_tv = itemView.findViewById(R.id.weekname_tv);
			time_tv = itemView.findViewById(R.id.time_tv);
			checkallitem_tv = itemView.findViewById(R.id.checkallitem_tv);
			classname_tv = itemView.findViewById(R.id.classname_tv);
			notset_tv = itemView.findViewById(R.id.notset_tv);
			recyclerView = itemView.findViewById(R.id.recyclerview);

			right_layout = itemView.findViewById(R.id.right_layout);
			// Nested list of the week's assignees, using the type 0 layout.
			itemAdapter = new ItemAdapter(mContext,0);
			recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
			recyclerView.setAdapter(itemAdapter);
			// For non-teachers the row gets no click listener.
			if(isTeacher){
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Sends the week's id rather than the DutyWeekInfo itself.
						mItemClickListener.itemClick(position, mList.get(position).getId());
					}
				});
			}

			classrecyclerview = itemView.findViewById(R.id.classrecyclerview);
			classItemAdapter = new ItemAdapter(mContext,1);
			classrecyclerview.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
			classrecyclerview.setAdapter(classItemAdapter);

		}

		public void setDatas(int position, DutyWeekInfo dutyWeekInfo) {
			this.position = position;
			weekname_tv.setText(dutyWeekInfo.getWeekname());
			String startTime = StringUtils.getMonthAndDayStr(dutyWeekInfo.getStartday());
			String endTime = StringUtils.getMonthAndDayStr(dutyWeekInfo.getEndday());
			time_tv.setText(startTime + "-" + endTime);
			checkallitem_tv.setText(dutyWeekInfo.getCheckallitem());
			classname_tv.setText(dutyWeekInfo.getClass_name());
			// A null or empty week list shows the "not set" label and hands the inner adapter null
			// instead of a list.
			if(dutyWeekInfo.getWeekList()==null||dutyWeekInfo.getWeekList().size()==0){
				notset_tv.setVisibility(View.VISIBLE);
				itemAdapter.setList(true, null);
			}else{
				notset_tv.setVisibility(View.GONE);
				itemAdapter.setList(true, dutyWeekInfo.getWeekList());
				itemAdapter.notifyDataSetChanged();
			}

			// Runs after the week-list branch, so a current-week list hides notset_tv even when
			// the week list is empty.
			if(dutyWeekInfo.getCurweek()!=null&&dutyWeekInfo.getCurweek().size()>0){
				notset_tv.setVisibility(View.GONE);
				classname_tv.setVisibility(View.GONE);
				right_layout.setVisibility(View.GONE);
				// Set before setList so the inner rows bound next carry this outer row's index for
				// their click lookup.
				classItemAdapter.setFatherPosition(position);
				classItemAdapter.setList(true, dutyWeekInfo.getCurweek());
				classItemAdapter.notifyDataSetChanged();
			}else{
				// A row that showed another week's classes gets its class name and panel back.
				classname_tv.setVisibility(View.VISIBLE);
				right_layout.setVisibility(View.VISIBLE);
				classItemAdapter.setList(true, null);
			}
		}
	}


	public class ItemAdapter extends MyBaseAdapter<WeekInfo> {

		private int type;    //0-教师端老师列表   1-学生端卫生检查班级

		public ItemAdapter(Context context,int type) {
			super(context);
			this.type = type;
		}


		/**
		 * Index of the outer row that owns this inner list; each inner holder copies it on bind.
		 */
		private int fatherPosition;
		public void setFatherPosition(int position){
			fatherPosition = position;
		}
		@Override
	    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view;

			// The type given at construction fixes the layout for every row of this inner list.
			if(type==0) {
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_t_weeklist, parent, false);
			}else{
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_s_cutpointclass, parent, false);
			}
	        return new ItemViewHolder(view,type);
	    }

		@Override
	    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
	        ((ItemViewHolder)holder).setdatas(fatherPosition,position,mList.get(position));
	    }
	}

	/**
	 * One holder class serves both inner layouts; views missing from the inflated layout stay
	 * null, and setdatas touches only the views of its own type.
	 */
	public class ItemViewHolder extends RecyclerView.ViewHolder {

		TextView student_name_tv,classallitem_tv;
		TextView classname_tv,cutpoints_tv;

		int position;
		int fatherPosition;

		public ItemViewHolder(View itemView,int type) {
			super(itemView);
			this.type = type;
			student_name_tv = itemView.findViewById(R.id.student_name_tv);
			classallitem_tv = itemView.findViewById(R.id.classallitem_tv);

			classname_tv = itemView.findViewById(R.id.classname_tv);
			cutpoints_tv = itemView.findViewById(R.id.cutpoints_tv);

			// Looks up the current-week entry at this inner position under the owning outer row,
			// then sends its class id together with the week id.
			if(type==1){//点击
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mItemClickListener.itemClick(mList.get(fatherPosition).getCurweek().get(position).getClassid(), mList.get(fatherPosition).getId());
					}
				});
			}else  if(isTeacher){
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mItemClickListener.itemClick(position, mList.get(fatherPosition).getId());
					}
				});
			}
		}

		/**
		 * Set in the constructor and fixed for the life of the holder.
		 */
		private int type;

		public void setdatas(int fatherPosition,int position, WeekInfo weekInfo) {
			this.fatherPosition = fatherPosition;
			this.position = position;
			// Type 0 fills the assignee views; any other type fills the class name and deductions.
			if(type==0) {
				student_name_tv.setText(weekInfo.getStudent_name());
				classallitem_tv.setText(weekInfo.getClassallitem());
			}else{
				classname_tv.setText(weekInfo.getClass_name());
				List<CutSubjectInfo> subjectInfoList = weekInfo.getCutpoints();
				StringBuilder stringBuilder = new StringBuilder();
				// Each entry is written as subject, "-", then points, followed by a space, with
				// the remark in brackets only when it is non-empty; for example, two entries
				// without remarks give "Math-2 Art-1 ".
				for(CutSubjectInfo subjectInfo:subjectInfoList){
					stringBuilder.append(subjectInfo.getSubject()).append("-").append(subjectInfo.getPoints());
					if(!TextUtils.isEmpty(subjectInfo.getRemark())){
						stringBuilder.append("(");
						stringBuilder.append(subjectInfo.getRemark());
						stringBuilder.append("）");
					}
					stringBuilder.append(" ");
				}

				cutpoints_tv.setText(stringBuilder.toString());
			}
		}
	}

}
