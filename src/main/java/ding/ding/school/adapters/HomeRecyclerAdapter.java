/*
 * Drives a RecyclerView home feed in which position 0 is an auto-scrolling image carousel,
 * position 1 is a menu grid, and each later position shows one dynamics entry at index position
 * minus 2. Data arrives through setmDynamicsDatas, which replaces the carousel and menu lists on
 * every call but appends feed entries unless the call is a refresh. setAdapterContext must run
 * before any view holder is created, because it sets mContext and mClickListener and builds
 * mMenuAdapter, all of which the holders use in their constructors. The carousel advances from a
 * background thread that posts to a Handler every 3 seconds, controlled by the shared volatile
 * flags AllowRuning and RunStop. Clicks inside the holders are forwarded to the
 * ClickCallBackListener with the feed index rather than the adapter position.
 */
package ding.ding.school.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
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
import ding.ding.school.model.entity.LunBoInfo;
import ding.ding.school.model.entity.MenuInfo;
import ding.ding.school.model.entity.ReplyInfo;
import ding.ding.school.model.entity.Reponse.LoginResponse;
import ding.ding.school.utils.ImageLoaderManager;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJDB;

/**
 * 首页面
 */
public class HomeRecyclerAdapter extends MyBaseAdapter {
    /**
     * Built in setAdapterContext and shared by the single menu row holder and setHasNewHomeWork,
     * so neither may be used before that call.
     */
    MenuAdapter mMenuAdapter;
    /**
     * Assigned only by setAdapterContext; the constructor's context goes to the superclass
     * instead.
     */
    Context mContext;
    /**
     * Set once the carousel thread starts so that rebinding row 0 does not start a second thread;
     * the shown code never resets it.
     */
    private boolean MoveIngFlag = false;
    /**
     * When false, the carousel thread keeps looping and sleeping but posts no page changes;
     * volatile because it is written on the UI thread and read on the worker thread.
     */
    public volatile boolean AllowRuning = true;
    /**
     * Ends the carousel loop the next time the worker checks it, after its current 3-second sleep;
     * set by destory.
     */
    public volatile boolean RunStop = false;
    ClickCallBackListener mClickListener;
    /**
     * The same list object is given to the pager adapter and read by the indicator and click code,
     * so it is cleared and refilled in place rather than replaced.
     */
    private List<LunBoInfo> mLunBoDatas = new ArrayList<>();
    private List<DynamicsInfo> mDynamicsDatas = new ArrayList<>();
    private List<MenuInfo> mMenuList = new ArrayList<>();
    /**
     * Taken from the first stored LoginResponse row and left at 0 when the store has none.
     */
    private int mUid;//用戶資訊

    /**
     * Reads the logged-in user id from the local KJDB store once, at construction.
     */
    public HomeRecyclerAdapter(Context context) {
        super(context);
        //获取登录Id
        KJDB kjdb = KJDB.create();
        List<LoginResponse> datas = kjdb.findAll(LoginResponse.class);
        // Guards against a null result or an empty table, either of which leaves mUid at 0.
        if (datas != null && datas.size() > 0) {
            mUid = datas.get(0).getUid();
        }

    }

    public void setHasNewHomeWork(boolean newHomeWork) {
        mMenuAdapter.setHasNewHomeWork(newHomeWork);
    }

    /**
     * Must be called before the RecyclerView first lays out, since every holder constructor
     * dereferences mContext, mClickListener or mMenuAdapter.
     */
    public void setAdapterContext(Context context, ClickCallBackListener clickListener) {
        this.mContext = context;
        this.mClickListener = clickListener;
        mMenuAdapter = new MenuAdapter(mContext);
    }

    //每次的下拉刷新资讯
    boolean isRefresh;

    /**
     * Carousel and menu lists are always replaced, while feed entries are cleared only when
     * isRefresh is true and are otherwise appended. For example, 10 entries plus a non-refresh
     * call with 5 gives 15 entries and an item count of 17. A null argument leaves the carousel or
     * menu list empty, and leaves the feed list unchanged unless it was cleared.
     */
    public void setmDynamicsDatas(boolean isRefresh, List<LunBoInfo> lunbo, List<DynamicsInfo> list, List<MenuInfo> menulist) {
        this.isRefresh = isRefresh;
        mLunBoDatas.clear();
        mMenuList.clear();
        //如果是刷新，界面数据清空
        if (isRefresh) {
            mDynamicsDatas.clear();
        }

        if (lunbo != null)
            mLunBoDatas.addAll(lunbo);
        if (list != null)
            mDynamicsDatas.addAll(list);
        if (menulist != null)
            mMenuList.addAll(menulist);

        // Rebinds every row, including the two header rows, so the carousel and menu pick up their
        // refilled lists.
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        // Two fixed header rows plus one row per entry; with an empty feed the count is still 2,
        // so the carousel and menu still show.
        return mDynamicsDatas.size() + 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        // The cases match getItemViewType: 1 is the carousel, 2 the menu and 3 a feed entry; any
        // other type leaves the holder null.
        switch (viewType) {
            case 1:
                // Inflated without a parent, so the layout params from the item's root XML are not
                // applied, unlike the feed rows in case 3.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, null);
                viewHolder = new ImageViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homemenu_ll, null);
                viewHolder = new MenuViewHolder(view);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homelist, parent, false);
                viewHolder = new HomeViewHolder(view);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Dispatches by position rather than by view type; the casts hold only because
        // getItemViewType maps positions 0 and 1 to types 1 and 2.
        switch (position) {
            case 0:
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                imageViewHolder.setmViewPager();
                break;
            case 1:
                MenuViewHolder menuViewHolder = (MenuViewHolder) holder;
                menuViewHolder.setViewAdapter();
                break;
            default:
                HomeViewHolder homeViewHolder = (HomeViewHolder) holder;
                // Removes the two header rows from the index, so adapter position 5 shows
                // mDynamicsDatas index 3.
                homeViewHolder.setViewDatas(position - 2);
                break;
        }

    }


    @Override
    public int getItemViewType(int position) {
        //获取每一个条目的类型,在onCreateViewHolder（）加载
        int type;
        if (position == 0) {
            type = 1;
        } else if (position == 1) {
            type = 2;
        } else {
            type = 3;
        }

        return type;
    }


    /**
     * 添加点赞的数据
     *
     * @param position
     * @param userName
     */
    public void addClickPerson(int position, String userName) {
        // Position is a feed index. A name is appended after the separator "、", so an existing "A"
        // plus "B" becomes "A、B", and a null or empty value becomes just the new name.
        String clickUserNames = mDynamicsDatas.get(position).getClickNames();
        if (clickUserNames != null && clickUserNames.length() > 0) {
            mDynamicsDatas.get(position).setClickNames(clickUserNames + "、" + userName);
        } else {
            mDynamicsDatas.get(position).setClickNames(userName);
        }
        notifyDataSetChanged();
    }

    /**
     * 添加回复的信息
     *
     * @param dynamicspos
     * @param replyInfo
     */
    public void addRelpy(int dynamicspos, ReplyInfo replyInfo) {
        // When the entry has no reply list, a new list is created and stored back on the entry.
        // The reply count is incremented separately from the list, so the two are kept in step
        // only through this method.
        List<ReplyInfo> replys = mDynamicsDatas.get(dynamicspos).getReplylist();
        if (replys == null) {
            replys = new ArrayList<>();
        }
        replys.add(replyInfo);
        int count = mDynamicsDatas.get(dynamicspos).getReplycount();
        mDynamicsDatas.get(dynamicspos).setReplycount(count + 1);
        mDynamicsDatas.get(dynamicspos).setReplylist(replys);
        notifyDataSetChanged();
    }

    /**
     * Lets the carousel loop end after its current sleep; it does not interrupt the thread.
     */
    public void destory() {
        RunStop = true;
    }

    /**
     * 轮播图
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {

        ViewPager mViewPager;
        LinearLayout mIndicateLayout;
        TT_NavigationAdapter navigationAdapter;
        /**
         * Running page counter bumped by each handler message; only its remainder by the carousel
         * size is used to choose a page.
         */
        int position;

        public ImageViewHolder(View view) {
            super(view);
            mViewPager = view.findViewById(R.id.viewpager);
            mIndicateLayout = view.findViewById(R.id.indicatelayout);
            // The click reads the pager's current item and uses it directly as an index into
            // mLunBoDatas, so pager pages are expected to line up with list indices.
            navigationAdapter = new TT_NavigationAdapter(mContext, mLunBoDatas, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = mViewPager.getCurrentItem();
                    mClickListener.viewpaperItemClick(mLunBoDatas.get(position));
                }
            });
            mViewPager.setAdapter(navigationAdapter);
        }

        /**
         * Runs on every bind: rebuilds the dots, refreshes the pager when there are images, and
         * starts auto-scroll only the first time.
         */
        public void setmViewPager() {
            addIndicator();
            if (mLunBoDatas.size() != 0) {
                navigationAdapter.notifyDataSetChanged(mLunBoDatas);
                if (!MoveIngFlag) {
                    startMove();
                }
            }
        }

        /**
         * Removes the old dots first so that rebinding does not pile them up, then adds one 8dp
         * dot per image with the first one highlighted.
         */
        public void addIndicator() {
            mIndicateLayout.removeAllViews();
            LinearLayout.LayoutParams mParams = new
                    LinearLayout.LayoutParams(mContext.getResources().getDimensionPixelSize(R.dimen.dimen8dp),
                    mContext.getResources().getDimensionPixelSize(R.dimen.dimen8dp));
            for (int i = 0; i < mLunBoDatas.size(); i++) {
                ImageView mImageView = new ImageView(mContext);
                // Margins are raw pixels rather than dp, and the same params object is shared by
                // every dot.
                mParams.setMargins(10, 0, 10, 0);
                mImageView.setLayoutParams(mParams);
                if (i == 0) {
                    mImageView.setImageResource(R.drawable.timeline_ok_point);
                } else {
                    mImageView.setImageResource(R.drawable.timeline_normal_point);
                }
                mIndicateLayout.addView(mImageView);
            }
        }

        /**
         * Moves the pager and highlights the one dot whose index equals position modulo the dot
         * count.
         */
        public void setIndicator(int position) {
            mViewPager.setCurrentItem(position);
            for (int i = 0; i < mIndicateLayout.getChildCount(); i++) {
                ImageView indicate = (ImageView) mIndicateLayout.getChildAt(i);
                if (position % mIndicateLayout.getChildCount() == i) {
                    indicate.setImageResource(R.drawable.timeline_ok_point);
                } else {
                    indicate.setImageResource(R.drawable.timeline_normal_point);
                }
            }
        }

        /**
         * Created on the thread that builds the holder, which is the UI thread under RecyclerView,
         * so handleMessage can touch views even though the worker thread sends the messages. Each
         * message advances the counter; with 4 images, going from 7 to 8 selects page 8 % 4 = 0.
         */
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                position++;
                // Skips the modulo when there are no images, which would otherwise divide by zero.
                if (mLunBoDatas.size() != 0)
                    setIndicator(position % mLunBoDatas.size());
            }
        };

        /**
         * The worker sleeps 3000 ms per pass and posts an empty message only if AllowRuning is
         * set. An interrupt is printed and the loop goes on, so only RunStop ends it.
         */
        private void startMove() {
            MoveIngFlag = true;
            Thread change = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!RunStop) {
                        try {
                            Thread.sleep(3000);
                            if (AllowRuning) {
                                mHandler.sendEmptyMessage(0);//发送空讯息，实现循环
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            change.start();
        }
    }

    /**
     * 菜单
     */
    class MenuViewHolder extends RecyclerView.ViewHolder {

        RecyclerView mRecyclerView;
        View spitline_top, spitline_bottom;

        /**
         * Registers a listener on the shared menu adapter that forwards the tapped MenuInfo to
         * mClickListener; because there is one menu row, this is set on one adapter.
         */
        public MenuViewHolder(View view) {
            super(view);

            mMenuAdapter.setItemClickListener(new ListViewItemClickListener<MenuInfo>() {
                @Override
                public void itemClick(int menuPos, MenuInfo info) {
                    mClickListener.menuItemClick(info);
                }
            });

            mRecyclerView = view.findViewById(R.id.recyclerview);
            spitline_top = view.findViewById(R.id.spitline_top);
            spitline_bottom = view.findViewById(R.id.spitline_bottom);
            mRecyclerView.setAdapter(mMenuAdapter);
        }

        /**
         * Does nothing when the menu list is empty. Otherwise it shows both divider lines and
         * recreates a grid with one column per entry, so 4 menus give a single row of 4.
         */
        public void setViewAdapter() {
            if (mMenuList.size() != 0) {

                spitline_top.setVisibility(View.VISIBLE);
                spitline_bottom.setVisibility(View.VISIBLE);
                mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, mMenuList.size()));
                mMenuAdapter.setList(true, mMenuList);
            }
        }
    }


    /**
     * 每条动态
     */
    class HomeViewHolder extends RecyclerView.ViewHolder {

        View view;
        ImageView hearicon_iv, comment_btn;
        TextView time_tv, personname_tv, content_tv, agree_tv, delbtn, allcontent_tv, allreply_tv;
        DynamicsAdapter picAdapter;//动态图片,复用图片适配器
        ReplyAdapter replyAdapter;//回复
        LinearLayout commentagree_ll, agree_ll;
        RecyclerView picrecyclerview, commentrecyclerview;
        View emptyview;
        /**
         * Feed index set by setViewDatas. The listeners installed once in the constructor read it
         * at click time, so they follow whichever entry the holder is currently bound to.
         */
        int position;

        public HomeViewHolder(View view) {
            super(view);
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
            //图片
            picrecyclerview = view.findViewById(R.id.picrecyclerview);
            // Pictures are laid out in a three-column grid.
            picrecyclerview.setLayoutManager(new GridLayoutManager(mContext, 3));
            picAdapter = new DynamicsAdapter(mContext, true);
            picrecyclerview.setAdapter(picAdapter);
            //回复
            commentrecyclerview = view.findViewById(R.id.commentrecyclerview);
            commentrecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
            replyAdapter = new ReplyAdapter(mContext);
            commentrecyclerview.setAdapter(replyAdapter);

            setClickAction();
        }


        /**
         * Every listener looks up the entry or index only when clicked, not when it is installed,
         * so recycled holders report the right entry.
         */
        private void setClickAction() {
            comment_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DynamicsInfo info = mDynamicsDatas.get(position);
                    mClickListener.showCommentAndAgreeDialog(emptyview, position, info.getId());
                }
            });

            allcontent_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DynamicsInfo info = mDynamicsDatas.get(position);
                    // The expanded flag is stored on the data entry so it survives holder
                    // recycling; the full notify rebinds the row to apply it.
                    info.setExpendAllContent(!info.isExpendAllContent());
                    notifyDataSetChanged();
                }
            });

            allreply_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DynamicsInfo info = mDynamicsDatas.get(position);
                    // Same pattern as the content toggle: the reply expansion state lives in the
                    // entry, and a rebind applies it.
                    info.setExpendAllReply(!info.isExpendAllReply());
                    notifyDataSetChanged();
                }
            });

            replyAdapter.setItemClickListener(new ListViewItemClickListener<ReplyInfo>() {
                @Override
                public void itemClick(int commentposition, ReplyInfo info) {
                    //动态，回复，回复的数据源
                    mClickListener.onReplyItemClick(position, info);
                }
            });

            picAdapter.setItemClickListener(new ListViewItemClickListener<ArrayList<String>>() {
                @Override
                public void itemClick(int picPostiton, ArrayList<String> list) {
                    mClickListener.onPicItemClick(picPostiton, list);
                }
            });

        }


        /**
         * Position is the feed index, already reduced by the two header rows in onBindViewHolder.
         */
        public void setViewDatas(int position) {
            this.position = position;
            DynamicsInfo info = mDynamicsDatas.get(position);

            //图片
            if (info.getPicArray() != null && info.getPicArray().size() != 0) {
                picrecyclerview.setVisibility(View.VISIBLE);
                picAdapter.setList(true, info.getPicArray());
            } else {
                picrecyclerview.setVisibility(View.GONE);
            }

            //回复
            if (info.getReplylist() != null && info.getReplylist().size() != 0) {
                commentrecyclerview.setVisibility(View.VISIBLE);
                List<ReplyInfo> list = info.getReplylist();
                // The show-all or hide toggle appears only above 5 replies; 6 replies show it,
                // while 5 hide it.
                if (list != null && list.size() > 5) {
                    allreply_tv.setVisibility(View.VISIBLE);
                    if (info.isExpendAllReply()) {
                        allreply_tv.setText(mContext.getString(R.string.text_hidecontent));
                    } else {
                        allreply_tv.setText(mContext.getString(R.string.text_showallcontent));
                    }
                } else {
                    allreply_tv.setVisibility(View.GONE);
                }
                replyAdapter.setShowAllReply(info.isExpendAllReply());
                replyAdapter.setList(true, info.getReplylist());
                replyAdapter.notifyDataSetChanged();
            } else {
                commentrecyclerview.setVisibility(View.GONE);
                allreply_tv.setVisibility(View.GONE);
            }

            // The combined like-and-reply block hides only when there are no liker names and the
            // stored replycount is 0; it checks the count field, not the reply list's size.
            if (TextUtils.isEmpty(info.getClickNames()) && info.getReplycount() == 0) {
                commentagree_ll.setVisibility(View.GONE);
            } else {
                commentagree_ll.setVisibility(View.VISIBLE);
            }

            //点赞
            if (!TextUtils.isEmpty(info.getClickNames())) {
                agree_ll.setVisibility(View.VISIBLE);
                agree_tv.setText(info.getClickNames());
            } else {
                agree_ll.setVisibility(View.GONE);
            }

            //设置数据,图片加载
            ImageLoaderManager.getSingleton().LoadHeadCircle(mContext, info.getPic(),
                    hearicon_iv, R.drawable.dynamics_defaulthead_icon, 2);
            personname_tv.setText(info.getNickname());

            //如果动态的内容超过50个，就更改显示的布局
            if (info.getMessage().length() > 50) {
                allcontent_tv.setVisibility(View.VISIBLE);
                if (!info.isExpendAllContent()) {
                    String subStr = info.getMessage().substring(0, 50);
                    content_tv.setText(subStr + "...");
                    allcontent_tv.setText(mContext.getString(R.string.text_allcontent));
                } else {
                    content_tv.setText(info.getMessage());
                    allcontent_tv.setText(mContext.getString(R.string.text_hidecontent));
                }
            } else {
                content_tv.setText(info.getMessage());
                allcontent_tv.setVisibility(View.GONE);
            }

            // The date string is shown exactly as stored, with no formatting.
            time_tv.setText(info.getDateline());

        }
    }

}
