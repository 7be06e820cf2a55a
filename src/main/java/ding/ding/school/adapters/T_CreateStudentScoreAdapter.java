/*
 * Lists subjects with one editable score field per row. Typed scores are kept in valueMap, keyed
 * by each subject's score id, so the values outlive the recycling of row views. setList seeds the
 * map from the incoming subjects, or on null blanks the current subjects and locks editing.
 * afterTextChanged records each edit, and getmList writes the map back into the SubjectInfo
 * objects before returning them.
 */
package ding.ding.school.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import ding.ding.school.R;
import ding.ding.school.model.entity.SubjectInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class T_CreateStudentScoreAdapter extends MyBaseAdapter<SubjectInfo> {

	/**
	 * Maps a score id to the entered text; "-1" marks a cleared field.
	 */
	private HashMap<Integer, String> valueMap = new HashMap<>();

	public T_CreateStudentScoreAdapter(Context context) {
		super(context);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((ItemViewHolder) holder).setDatas(position, mList.get(position));
	}
	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_t_create_scorestudent, parent, false);

		return new ItemViewHolder(view);
	}

	public class ItemViewHolder extends RecyclerView.ViewHolder {
		int position;
		private TextView subjectname_tv;
		private EditText score_tv;

		public ItemViewHolder(final View itemView) {
			super(itemView);
			subjectname_tv = itemView.findViewById(R.id.subjectname_tv);
			score_tv = itemView.findViewById(R.id.score_tv);
			score_tv.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable editable) {

					// The tag holds the score id set in setDatas.
					int scoreId = (int) score_tv.getTag();

					// An empty field is stored as "-1" and greys the subject name; any text is
					// stored as typed and shows the name in black.
					if (editable == null || editable.length() == 0) {
						valueMap.put(scoreId, "-1");
						subjectname_tv.setTextColor(mContext.getResources().getColor(R.color.text_color_gray_5));
					} else {
						subjectname_tv.setTextColor(mContext.getResources().getColor(R.color.text_color_black_1));
						valueMap.put(scoreId, editable.toString());
					}
				}
			});
		}

		public void setDatas(int position, SubjectInfo info) {
			this.position = position;
			subjectname_tv.setText(info.getName() + ":");
			// The tag must be set before the setText calls below, because setText fires
			// afterTextChanged, which reads the tag to choose the map key.
			score_tv.setTag(info.getScoreid());
			// An empty or "0" score shows as a blank field, and the afterTextChanged fired by that
			// setText stores "-1" for it.
			if (TextUtils.isEmpty(info.getScore()) || "0".equals(info.getScore())) {
				score_tv.setText("");
			}else{
				score_tv.setText(info.getScore());
			}
			// isAllComplete stays true once setList sets it, so every later bind leaves the field
			// disabled.
			if (isAllComplete) {
				score_tv.setEnabled(false);
				score_tv.setFocusable(false);
				score_tv.setClickable(false);
			} else if(position==0){
				score_tv.setFocusable(true);
				score_tv.requestFocus();
			}
		}
	}

    boolean isAllComplete = false;

	@Override
	public ArrayList<SubjectInfo> getmList() {
		//将修改后的值全部重新保存到模型中
		for (SubjectInfo info : mList) {
			// A score id with no map entry sets the score to null.
			info.setScore(valueMap.get(info.getScoreid()));
		}
		return mList;
	}

	@Override
	public void setList(boolean isRefresh, List<SubjectInfo> list) {
		valueMap.clear();
		// A null list keeps the current subjects but blanks their scores and makes every row
		// read-only.
		if (list == null) {
			isAllComplete = true;
			for (SubjectInfo info : mList) {
				info.setScore("");
			}
		}else{
			mList.clear();
			mList.addAll(list);
		}
		// Seeding the map from the model means getmList returns the unchanged score for rows the
		// user never edited.
		for (SubjectInfo info : mList) {
			valueMap.put(info.getScoreid(), info.getScore());
		}

		notifyDataSetChanged();
	}


}
