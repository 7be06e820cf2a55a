/*
 * Binds group members (UserInfo) to item_groupmenber rows whose look depends on the adapter type:
 * name and avatar only, a square check for removal, a circle check for admin choices, or an apply
 * row for join requests. Tapping a row toggles its selection, which is kept both in each
 * UserInfo's select flag and in mSelectList. In single mode only the tapped member can stay
 * selected. After each tap the adapter redraws and reports to the MemberManagerCallBack whether
 * anything is selected, and the row buttons pass the member's uid and position to the same
 * callback, so setCallBack must come before any tap.
 */
package ding.ding.school.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ding.ding.school.R;
import ding.ding.school.model.entity.UserInfo;
import ding.ding.school.ui.viewmodel.MemberManagerCallBack;
import ding.ding.school.utils.ImageLoaderManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The base adapter holds mList, mSelectList, mContext and mAdapterType, and the click code below
 * keeps mSelectList in step with the select flags.
 */
public class GroupMemberAdapter extends MyBaseAdapter<UserInfo> {
	/**
	 * Set by setSingleModel, or forced on by setAdapterType for the two admin types;
	 * setAdapterType never turns it back off.
	 */
	boolean isSingleModel = false;
	MemberManagerCallBack callBack;
	Context context;

	public GroupMemberAdapter(Context context) {
		super(context);
		this.context = context;
		// Starts empty so getSelectItems and the size check after a tap work before any selection.
		this.mSelectList = new ArrayList<>();

	}

	public void setSingleModel(boolean singleModel) {
		this.isSingleModel = singleModel;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		PicHolder picHolder = (PicHolder) holder;
		picHolder.setDatas(position, mList.get(position));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_groupmenber, parent, false);
		return new PicHolder(view);
	}

	public void setCallBack(MemberManagerCallBack callBack) {
		this.callBack = callBack;

	}

	@Override
	public List<UserInfo> getSelectItems() {
		return mSelectList;
	}

	class PicHolder extends RecyclerView.ViewHolder {
		/**
		 * Updated on each bind, because the listeners are created once per holder and must act on
		 * whichever row the recycled holder now shows.
		 */
		int position;
		ImageView check_icon,usericon_iv;
		TextView username_tv, refuse_btn, agree_btn, canceladmin_btn;
		LinearLayout apply_ll, canceladmin_ll;

		public PicHolder(View itemView) {
			super(itemView);
			this.check_icon = itemView
					.findViewById(R.id.check_icon);
			this.usericon_iv = itemView
					.findViewById(R.id.usericon_iv);
			this.username_tv = itemView
					.findViewById(R.id.username_tv);
			this.refuse_btn = itemView.findViewById(R.id.refuse_btn);
			this.agree_btn = itemView.findViewById(R.id.agree_btn);
			this.canceladmin_btn = itemView
					.findViewById(R.id.canceladmin_btn);
			this.apply_ll = itemView.findViewById(R.id.apply_ll);
			this.canceladmin_ll = itemView
					.findViewById(R.id.canceladmin_ll);

			itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					UserInfo clickuserInfo = mList.get(position);
					// Example: A is selected and B is tapped, so the list is cleared, A's flag is
					// reset, B flips to selected and the list becomes [B]; tapping B again leaves
					// the list empty.
					if (isSingleModel) {
						mSelectList.clear();
						
						for (UserInfo userInfo : mList) {
							if (clickuserInfo != userInfo) {
								userInfo.setSelect(false);
							}
						}
						clickuserInfo.setSelect(!clickuserInfo.isSelect());
						if (clickuserInfo.isSelect()) {
							mSelectList.add(clickuserInfo);
						}
					} else {
						// In multi mode the flag and the list membership both flip, so a second
						// tap on the same member undoes the first.
						clickuserInfo.setSelect(!clickuserInfo.isSelect());
						if (mSelectList.contains(clickuserInfo)) {
							mSelectList.remove(clickuserInfo);
						} else {
							mSelectList.add(clickuserInfo);
						}
					}
					// Redraws every row, which is needed in single mode because other rows' check
					// icons change too.
					notifyDataSetChanged();

				 if(mSelectList.size()>0){
				     callBack.hasSelectItems(true);
				 }else{
				     callBack.hasSelectItems(false);
					}

				}
			});
			this.refuse_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping a button leaves the selection as it is and gives the member's uid
					// and position to the callback.
					callBack.refauseApplyJoin(mList.get(position).getUid(),
							position);

				}
			});
			this.agree_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					callBack.agreeApplyJoin(mList.get(position).getUid(),
							position);
				}
			});
			this.canceladmin_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					callBack.cancelAdmin(mList.get(position).getUid(), position);

				}
			});
		}

		private void setCommenDatas(UserInfo userInfo) {
			username_tv.setText(userInfo.getNickname());
			ImageLoaderManager.getSingleton().LoadHeadCircle(mContext,
					userInfo.getPic(), usericon_iv,
					R.drawable.dynamics_defaulthead_icon, 2);

		}

		private void setRemoveDatas(UserInfo userInfo) {
			setCommenDatas(userInfo);
			check_icon.setVisibility(View.VISIBLE);
			if (userInfo.isSelect()) {
				check_icon
						.setImageResource(R.drawable.member_select_square);
			} else {
				check_icon
						.setImageResource(R.drawable.member_unselect_square);
			}
		}

		private void setAdminDatas(UserInfo userInfo) {
			// Only members whose level is 2 show the cancel-admin row; INVISIBLE, unlike GONE,
			// keeps its space so rows stay the same height.
			if (userInfo.getLevel() == 2) {
				canceladmin_ll.setVisibility(View.VISIBLE);
			} else {
				canceladmin_ll.setVisibility(View.INVISIBLE);
			}
			// setTranDatas also fills in the name and avatar, so admin rows get the same circle
			// check as transfer rows.
			setTranDatas(userInfo);

		}

		private void setApplyDatas(UserInfo userInfo) {
			setCommenDatas(userInfo);
			apply_ll.setVisibility(View.VISIBLE);
		}

		private void setTranDatas(UserInfo userInfo) {
			setCommenDatas(userInfo);
			check_icon.setVisibility(View.VISIBLE);
			if (userInfo.isSelect()) {
				check_icon.setImageResource(R.drawable.member_select_circle);
			} else {
				check_icon.setImageResource(R.drawable.member_unselect_circle);
			}
		}

		public void setDatas(int position, UserInfo userInfo) {
			this.position = position;
			// GroupMemberType shows only the name and avatar, and each other type adds a check
			// icon or the apply row to that.
			switch (mAdapterType) {
			case AdapterType.GroupMemberType:
				setCommenDatas(userInfo);
				break;
			case AdapterType.TranAdminType:
				setTranDatas(userInfo);
				break;
			case AdapterType.RemoveMemberType:
				setRemoveDatas(userInfo);
				break;
			case AdapterType.SetAdminType:
				setAdminDatas(userInfo);
				break;
			case AdapterType.ApplyJoinType:
				setApplyDatas(userInfo);
				break;
			}
		}
	}

	@Override
	public void setAdapterType(int adapterType) {
		super.setAdapterType(adapterType);
		// types 17 and 19 allow only one selected member
		if (adapterType == AdapterType.TranAdminType||adapterType == AdapterType.SetAdminType) {
			isSingleModel = true;
		}
	}

}
