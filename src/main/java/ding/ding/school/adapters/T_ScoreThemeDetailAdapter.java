/*
 * Shows the students of a score record sorted by total, so those without scores come first. Those
 * rows use a separate layout. Scored rows show the total and a three-column grid of subject
 * scores. setList sorts the list and finds noScoreNum, the index of the first scored student.
 * getItemViewType uses that index to pick a layout, and the holder shows a divider above the first
 * scored row. A row tap reports the position and its StudentInfo to mItemClickListener.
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
import ding.ding.school.model.entity.StudentInfo;
import ding.ding.school.model.entity.SubjectInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class T_ScoreThemeDetailAdapter extends MyBaseAdapter<StudentInfo> {


	public T_ScoreThemeDetailAdapter(Context context) {
		super(context);

	}



	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((ScoreViewHolder) holder).setDatas(position, mList.get(position));
	}

	@Override
	public ScoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		// Type 0 covers positions below noScoreNum and uses the layout without the subject grid.
		if (viewType == 0) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_noscore_student, parent, false);
		}else{
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_score_teacher, parent, false);
		}

		return new ScoreViewHolder(view);
	}

	public class ScoreViewHolder extends RecyclerView.ViewHolder {
		int position;
		private TextView examname_tv, examtime_tv,count_tv;
		RecyclerView recyclerView;
		ItemAdapter itemAdapter;
		private View topspit_v;

		public ScoreViewHolder(View itemView) {
			super(itemView);
			examname_tv = itemView.findViewById(R.id.weekname_tv);
			examtime_tv = itemView.findViewById(R.id.examtime_tv);
			count_tv = itemView.findViewById(R.id.count_tv);
			topspit_v = itemView.findViewById(R.id.topspit_v);

			recyclerView = itemView.findViewById(R.id.recyclerview);
			// Only the scored layout holds the grid, so itemAdapter is created only there;
			// setDatas touches it only for score sums above -1, which are exactly the rows given
			// that layout.
			if(recyclerView!=null) {
				count_tv.setVisibility(View.VISIBLE);
				itemAdapter = new ItemAdapter(mContext);
				recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
				recyclerView.setAdapter(itemAdapter);
			}
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads mList at the position saved by the most recent setDatas on this
					// holder.
					mItemClickListener.itemClick(position, mList.get(position));
				}
			});

		}

		public void setDatas(int position, StudentInfo info) {
			this.position = position;
			examname_tv.setText(info.getStudent_name());
			// A score sum of -1 or lower marks a student without scores; such rows show only the
			// name.
			if(info.getScore_sum()>-1) {
				count_tv.setText("总分:" + info.getScore_sum());
				itemAdapter.setList(true, info.getSubject());
				itemAdapter.notifyDataSetChanged();
				// The divider appears only on the first scored row, separating it from the
				// unscored rows above.
				if(position==noScoreNum){
					topspit_v.setVisibility(View.VISIBLE);
				}else{
					topspit_v.setVisibility(View.GONE);
				}
			}
		}
	}


	@Override
	public void setList(boolean isRefresh, List<StudentInfo> list) {
		if(list!=null) {
			// Sorts the caller's list in place, in ascending order. For example, sums [250, -1,
			// 180] become [-1, 180, 250].
			Collections.sort(list, new Comparator<StudentInfo>() {
				@Override
				public int compare(StudentInfo lhs, StudentInfo rhs) {
					return Integer.valueOf(lhs.getScore_sum()).compareTo(Integer.valueOf(rhs.getScore_sum()));
				}
			});
			// 排序后，第一个有成绩的位置即无成绩学生的人数
			noScoreNum = list.size();
			// For the sorted [-1, 180, 250] the loop stops at i = 1, so one row uses the unscored
			// layout.
			for (int i=0;i<list.size();i++)
			{
				if(list.get(i).getScore_sum()>-1) {
					noScoreNum = i;
					break;
				}

			}
		}
		// A null list skips sorting and keeps the previous noScoreNum.
		super.setList(isRefresh, list);
	}

	private int noScoreNum=0;
	@Override
	public int getItemViewType(int position) {
		if(position<noScoreNum){
			return 0;
		}else {
			return 1;
		}
	}


	public class ItemAdapter extends MyBaseAdapter<SubjectInfo> {

		public ItemAdapter(Context context) {
			super(context);
		}
		@Override
	    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_score_text, null);
	        return new ItemViewHolder(view);
	    }

		@Override
	    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
	        ((ItemViewHolder)holder).setdatas(mList.get(position));
	    }
	}

	public class ItemViewHolder extends RecyclerView.ViewHolder {
		TextView content_tv;
		/**
		 * Renders one subject as "name:score".
		 */
		String strForm = "%s:%s";

		public ItemViewHolder(View itemView) {
			super(itemView);
			content_tv = itemView.findViewById(R.id.content_tv);
		}

		public void setdatas(SubjectInfo subjectInfo) {
			content_tv.setText(String.format(strForm,subjectInfo.getName(),subjectInfo.getScore()));
		}
	}

}
