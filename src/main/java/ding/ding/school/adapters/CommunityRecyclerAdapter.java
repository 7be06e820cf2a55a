/*
 * Binds a list of posts (DynamicsInfo) into item_homelist rows. Each row shows an avatar, a name,
 * the message, the time, a picture grid, a reply list and the names of people who liked the post.
 * Each row holder nests two adapters, a three-column DynamicsAdapter for pictures and a
 * ReplyAdapter for replies. Comment, reply and picture taps go to the ClickCallBackListener given
 * through setAdapterContext. Expand states for long text and long reply lists are stored on the
 * DynamicsInfo objects themselves; taps flip them and notifyDataSetChanged rebinds. addClickPerson
 * and addRelpy change a post in mList in place and refresh the whole list.
 */
package ding.ding.school.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ding.ding.school.ClickCallBackListener;
import ding.ding.school.R;
import ding.ding.school.model.entity.DynamicsInfo;
import ding.ding.school.model.entity.ReplyInfo;
import ding.ding.school.model.entity.Reponse.LoginResponse;
import ding.ding.school.utils.ImageLoaderManager;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJDB;

/**
 * Describe: 用于圈子帖子列表
 */
public class CommunityRecyclerAdapter extends MyBaseAdapter<DynamicsInfo> {
    /**
     * Receives comment-button, reply and picture taps. The handlers call it with no null check, so
     * setAdapterContext must run before the user can tap anything.
     */
    ClickCallBackListener mClickListener;

    /**
     * Uid of the first stored login record; it stays 0 when no login record is stored.
     */
    private int mUid;

    public CommunityRecyclerAdapter(Context context) {
        super(context);

        // Reads all LoginResponse rows from the KJDB local database and keeps the uid of the first
        // one; when none are stored the constructor returns early.
        KJDB kjdb = KJDB.create();
        List<LoginResponse> responses = kjdb.findAll(LoginResponse.class);
        if (responses == null || responses.size() <= 0){
            return;
        }
        mUid = responses.get(0).getUid();
    }

    /**
     * Replaces mContext, which the nested holders use for layout managers, child adapters and
     * string lookups, and sets the tap listener.
     */
    public void setAdapterContext(Context context, ClickCallBackListener backListener) {
        mContext = context;
        this.mClickListener = backListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homelist, parent, false);
        return new HomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeViewHolder homeViewHolder = (HomeViewHolder) holder;
        homeViewHolder.setViewDatas(position);
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView does not hand a
     * holder bound at one position to another position. onCreateViewHolder ignores the type and
     * always inflates the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Appends userName to the post's like names, joined with "、": "A" plus "B" gives "A、B", while
     * null or empty names give just "B". Nothing checks for a name already present.
     */
    public void addClickPerson(int position, String userName) {
        String clickUserNames = mList.get(position).getClickNames();
        if (clickUserNames != null && clickUserNames.length() > 0) {
            mList.get(position).setClickNames(clickUserNames + "、" + userName);
        } else {
            mList.get(position).setClickNames(userName);
        }
        notifyDataSetChanged();
    }


    /**
     * Appends a reply to the post at position, creating a list when the post has none, and raises
     * replycount by one (3 becomes 4). setReplylist matters for the newly created list, which the
     * post does not yet hold.
     */
    public void addRelpy(int position, ReplyInfo replyInfo) {
        List<ReplyInfo> replyInfos = mList.get(position).getReplylist();
        if (replyInfos == null){
            replyInfos = new ArrayList<>();
        }
        replyInfos.add(replyInfo);

        int replyCount = mList.get(position).getReplycount();
        mList.get(position).setReplycount(replyCount + 1);
        mList.get(position).setReplylist(replyInfos);
        notifyDataSetChanged();
    }


    /**
     * Holder for one post row. The nested adapters and tap listeners are created once here;
     * setViewDatas then records the bound position, which the listeners read at tap time to find
     * the post in mList.
     */
    class HomeViewHolder extends RecyclerView.ViewHolder {
        ImageView hearicon_iv;
        TextView personname_tv;//发布的人或学校
        TextView content_tv;
        TextView time_tv;
        TextView delbtn;
        TextView allcontent_tv;
        TextView agree_tv;//赞名字
        TextView allreply_tv;//回复
        RecyclerView picrecyclerview;
        DynamicsAdapter picAdapter;
        ImageView comment_btn;
        View emptyview;
        RecyclerView commentrecyclerview;
        ReplyAdapter replyAdapter;
        LinearLayout agree_ll;
        LinearLayout commentagree_ll;
        /**
         * Post index written by setViewDatas; the tap handlers use it to look up the current post.
         */
        int position;
        View view = null;

        public HomeViewHolder(View view) {
            super((view));
            this.view = view;
            hearicon_iv = view.findViewById(R.id.hearicon_iv);
            personname_tv = view.findViewById(R.id.title_tv);
            content_tv = view.findViewById(R.id.content_tv);
            time_tv = view.findViewById(R.id.time_tv);
            delbtn = view.findViewById(R.id.delbtn);
            allcontent_tv = view.findViewById(R.id.allcontent_tv);
            agree_tv = view.findViewById(R.id.agree_tv);
            allreply_tv = view.findViewById(R.id.allreply_tv);
            comment_btn = view.findViewById(R.id.comment_btn);
            agree_ll = view.findViewById(R.id.agree_ll);
            commentagree_ll = view.findViewById(R.id.commentagree_ll);
            emptyview = view.findViewById(R.id.emptyview);
            picrecyclerview = view.findViewById(R.id.picrecyclerview);
            // Pictures are laid out three per row.
            picrecyclerview.setLayoutManager(new GridLayoutManager(mContext,3));
            picAdapter = new DynamicsAdapter(mContext,true);
            picrecyclerview.setAdapter(picAdapter);

            commentrecyclerview = view.findViewById(R.id.commentrecyclerview);
            commentrecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
            replyAdapter = new ReplyAdapter(mContext);
            commentrecyclerview.setAdapter(replyAdapter);
            setClickAction();
        }

        /**
         * Each handler looks up mList.get(position) when tapped, not when installed, so it acts on
         * whichever post the holder was last bound to. The two expand toggles only flip a flag on
         * the post; the notifyDataSetChanged after each one re-runs setViewDatas to show the
         * change.
         */
        private void setClickAction() {
            comment_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DynamicsInfo dynamicsInfo = mList.get(position);
                    mClickListener.showCommentAndAgreeDialog(emptyview, position, dynamicsInfo.getId());
                }
            });
            allcontent_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DynamicsInfo dynamicsInfo = mList.get(position);
                    dynamicsInfo.setExpendAllContent(!dynamicsInfo.isExpendAllContent());
                    notifyDataSetChanged();
                }
            });
            allreply_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DynamicsInfo dynamicsInfo = mList.get(position);
                    dynamicsInfo.setExpendAllReply(!dynamicsInfo.isExpendAllReply());
                    notifyDataSetChanged();
                }
            });

            replyAdapter.setItemClickListener(new ListViewItemClickListener<ReplyInfo>() {
                @Override
                public void itemClick(int commentposition, ReplyInfo value) {
                    // Passes the post's position, not commentposition, along with the tapped
                    // reply.
                    mClickListener.onReplyItemClick(position,value);
                }
            });

            //点击图片
            picAdapter.setItemClickListener(new ListViewItemClickListener<ArrayList<String>>() {
                @Override
                public void itemClick(int position, ArrayList<String> value) {
                    mClickListener.onPicItemClick(position,value);
                }
            });

        }

        public void setViewDatas(int position) {
            this.position = position;
            DynamicsInfo dynamicsInfo = mList.get(position);


            if (dynamicsInfo.getPicArray() == null || dynamicsInfo.getPicArray().size() == 0) {
                picrecyclerview.setVisibility(View.GONE);
            } else {
                picrecyclerview.setVisibility(View.VISIBLE);
                picAdapter.setList(true, dynamicsInfo.getPicArray());
            }


            // With more than five replies the toggle appears and its text follows
            // isExpendAllReply; with five or fewer it stays hidden. Example: 7 replies collapsed
            // show the "show all" text, and after a tap the flag flips and the hide text appears.
            if (dynamicsInfo.getReplylist() == null || dynamicsInfo.getReplylist().size() == 0) {
                commentrecyclerview.setVisibility(View.GONE);
                allreply_tv.setVisibility(View.GONE);
            } else {
                commentrecyclerview.setVisibility(View.VISIBLE);
                //评论超过5个，就折叠
                List<ReplyInfo> replyList = dynamicsInfo.getReplylist();
                if (replyList != null && replyList.size() > 5) {
                    allreply_tv.setVisibility(View.VISIBLE);
                    if (dynamicsInfo.isExpendAllReply()) {
                        allreply_tv.setText(mContext.getString(R.string.text_hidecontent));
                    } else {
                        allreply_tv.setText(mContext.getString(R.string.text_showallcontent));
                    }
                } else {
                    allreply_tv.setVisibility(View.GONE);
                }

                replyAdapter.setShowAllReply(dynamicsInfo.isExpendAllReply());
                replyAdapter.setList(true, dynamicsInfo.getReplylist());
                replyAdapter.notifyDataSetChanged();
            }

            // The combined like/comment area hides only when there are no like names and
            // replycount is 0. A non-zero replycount keeps it visible even if replylist is empty.
            if (TextUtils.isEmpty(dynamicsInfo.getClickNames()) && dynamicsInfo.getReplycount() == 0) {
                commentagree_ll.setVisibility(View.GONE);
            } else {
                commentagree_ll.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(dynamicsInfo.getClickNames())) {
                agree_ll.setVisibility(View.VISIBLE);
                agree_tv.setText(dynamicsInfo.getClickNames());
            } else {
                agree_ll.setVisibility(View.GONE);
            }

            // Loads the poster's avatar into hearicon_iv through the shared ImageLoaderManager,
            // passing the default head drawable.
            ImageLoaderManager.getSingleton().LoadHeadCircle(mContext, dynamicsInfo.getPic(), hearicon_iv, R.drawable.dynamics_defaulthead_icon, 2);

            personname_tv.setText(dynamicsInfo.getNickname());
            // Messages over 50 characters get the expand toggle. Collapsed, the row shows the
            // first 50 characters plus "...": a 60-character message displays 50 characters and
            // "...", and expanded it shows all 60. Messages of 50 or fewer characters are shown
            // whole and the toggle is hidden.
            if (dynamicsInfo.getMessage().length() > 50) {
                allcontent_tv.setVisibility(View.VISIBLE);
                if (!dynamicsInfo.isExpendAllContent()) {
                    String subStr = dynamicsInfo.getMessage().substring(0, 50);
                    content_tv.setText(subStr + "...");
                    allcontent_tv.setText(mContext.getString(R.string.text_allcontent));
                } else {
                    content_tv.setText(dynamicsInfo.getMessage());
                    allcontent_tv.setText(mContext.getString(R.string.text_hidecontent));
                }
            } else {
                content_tv.setText(dynamicsInfo.getMessage());
                allcontent_tv.setVisibility(View.GONE);
            }

            // The dateline is shown as given, without formatting.
            time_tv.setText(dynamicsInfo.getDateline());
        }
    }

    public void destory() {

    }


}
