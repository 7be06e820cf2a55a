/*
 * Shows either a post's picture grid or its reply list, chosen once by the ispic constructor flag.
 * Item count, inflated layout, holder fields and binding all branch on that flag. Picture mode
 * loads each URL string from mList into item_pic and reports taps with the whole list. Reply mode
 * shows at most five ReplyInfo entries unless showAllReply is set. Each reply reads as a coloured
 * nickname, an optional coloured reply-to nickname, a colon and the comment.
 */
package ding.ding.school.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ding.ding.school.R;
import ding.ding.school.model.entity.ReplyInfo;
import ding.ding.school.utils.ImageLoaderManager;

/**
 * Describe:帖子的图片和评论列表
 */
public class DynamicsAdapter extends MyBaseAdapter {


    /**
     * Fixed at construction. Because mList is an untyped list, this flag decides whether items are
     * cast to String URLs or to ReplyInfo.
     */
    boolean isPic;
    boolean showAllReply;

    public DynamicsAdapter(Context context, boolean ispic) {
        super(context);
        this.mContext = context;
        this.isPic = ispic;
    }

    /**
     * Picture mode counts every item. Reply mode caps at 5 unless showAllReply is set: 8 replies
     * give 5 collapsed and 8 expanded, and 3 replies give 3 either way. A null mList gives 0 in
     * both modes.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (isPic) {
            if (mList != null) {
                count = mList.size();
            }
        } else {
            if (mList != null) {
                if (mList.size() > 5) {
                    if (showAllReply) {
                        count = mList.size();
                    } else {
                        count = 5;
                    }
                } else {
                    count = mList.size();
                }
            }
        }
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (isPic) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pic, null);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reply, null);
        }
        return new DynamicsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((DynamicsViewHolder) holder).setDatas(position);
    }

    class DynamicsViewHolder extends RecyclerView.ViewHolder {

        ImageView pic_iv;
        TextView reply_tv;
        View view;

        public DynamicsViewHolder(View view) {
            super(view);
            this.view = view;
            if (isPic) {
                pic_iv = view.findViewById(R.id.pic_iv);
            } else {
                reply_tv = view.findViewById(R.id.text_tv);
            }
        }

        /**
         * Listeners are installed on every bind and capture the bound position and item, so a
         * recycled view reports the row it currently shows.
         */
        public void setDatas(final int position) {
            if (isPic) {//图片
                ImageLoaderManager.getSingleton().LoadFromHttp(mContext, (String) mList.get(position), pic_iv, R.mipmap.logo, 2);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The value is the full picture list, so the receiver gets every picture
                        // together with the tapped index.
                        mItemClickListener.itemClick(position, mList);
                    }
                });
            } else {//评论
                final ReplyInfo replyInfo = (ReplyInfo) mList.get(position);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickListener.itemClick(position,replyInfo);
                    }
                });

                // Builds "nickname[reply label][reply nickname]:comment". Example: nickname "Tom",
                // a two-character label and reply nickname "Ann" give replyindex 3 + 2 = 5, and
                // "Ann" spans 5 to 8, followed by ":" and the comment.
                int personleanth = 0;
                int replyleanth = 0;
                int replyindex = 0;
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // Two span objects are needed because setting the same span object a second time
                // moves it instead of adding another.
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_green_2));
                ForegroundColorSpan blueSpan2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_green_2));
                builder.append(replyInfo.getNickname());
                personleanth = replyInfo.getNickname().length();
                if (!TextUtils.isEmpty(replyInfo.getReply_nickname())) {
                    builder.append(mContext.getString(R.string.text_reply2));
                    replyindex = builder.length();
                    replyleanth = replyInfo.getReply_nickname().length();
                    builder.append(replyInfo.getReply_nickname() + ":");
                } else {
                    builder.append(":");
                }

                builder.setSpan(blueSpan, 0, personleanth, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                // replyindex stays 0 when there is no reply-to nickname, so it also signals
                // whether the second span is applied.
                if (replyindex != 0) {
                    builder.setSpan(blueSpan2, replyindex, replyindex + replyleanth, SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
                }
                builder.append(replyInfo.getComment());
                reply_tv.setText(builder);
            }
        }
    }
}
