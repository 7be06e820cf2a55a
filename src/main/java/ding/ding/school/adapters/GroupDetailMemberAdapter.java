/*
 * Shows up to six circular member avatars, each sized so that six fit across the screen width.
 * Item views get a square size computed once in the constructor. Any tap reports index 0 and value
 * 0 to the item click listener, whichever member was tapped.
 */
package ding.ding.school.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ding.ding.school.R;
import ding.ding.school.model.entity.UserInfo;
import ding.ding.school.utils.ImageLoaderManager;

import org.kymjs.kjframe.utils.DensityUtils;

/**
 * Describe: 圈子详情的成员头像列表
 */
public class GroupDetailMemberAdapter extends MyBaseAdapter<UserInfo> {

    int itemWidth;
    public GroupDetailMemberAdapter(Context context) {
        super(context);
        int width = DensityUtils.getScreenW(context);
        // Screen width minus three 12dp gaps, divided by six. Example: a 1080px screen at density
        // 3 has 36px per gap, so (1080 − 108) / 6 = 162px per item.
        itemWidth = (width - DensityUtils.dip2px(context,12) * 3) / 6;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PicHolder picHolder = (PicHolder) holder;
        picHolder.setDatas(mList.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pic2, null);

        // The square size is set directly on the view, which was inflated with no parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth,itemWidth);
        view.setLayoutParams(layoutParams);
        return new PicHolder(view);
    }

    @Override
    public int getItemCount() {
        // Caps the count at six: 4 members show 4 avatars and 10 show 6.
        return mList.size() <= 6 ? mList.size() : 6;
    }

    class PicHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public PicHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.pic_iv);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemClickListener.itemClick(0,0);
                }
            });
        }

        public void setDatas(UserInfo userInfo){
            ImageLoaderManager.getSingleton().LoadHeadCircle(mContext,userInfo.getPic(),imageView,R.drawable.dynamics_defaulthead_icon,2);
        }
    }
}
