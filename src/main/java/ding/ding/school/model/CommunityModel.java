/*
 * Wraps the community and group server endpoints behind calls that report results to a
 * LoadDataListener. Each method checks its input and builds HttpParams, mostly through
 * HttpMapUtils. Reads go through submitPost with a callback that parses the reply with
 * CmmunityParserHelper. Plain actions go through submitForResponseDataIsInt, whose reply is an
 * integer. Both post-list methods read and advance the same inherited page counter, so alternating
 * between them without a refresh continues from the other list's page. Two helpers join user names
 * or ids into one string.
 */
package ding.ding.school.model;

import android.content.Context;
import android.text.TextUtils;

import ding.ding.school.model.ModelInterfaces.LoadDataListener;
import ding.ding.school.model.entity.CommunityInfo;
import ding.ding.school.model.entity.ErrorMessge;
import ding.ding.school.model.entity.GroupInfo;
import ding.ding.school.model.entity.ReplyInfo;
import ding.ding.school.model.entity.UserInfo;
import ding.ding.school.parserhelpers.CmmunityParserHelper;
import ding.ding.school.utils.Config;
import ding.ding.school.utils.HttpMapUtils;

import java.util.List;

import org.json.JSONException;
import org.kymjs.kjframe.http.HttpParams;

public class CommunityModel extends BaseModel{
    
    /**
     * Only stores the context; the paging fields and HTTP helpers used below are inherited from
     * BaseModel.
     */
    public CommunityModel(Context context){
        mContext = context;
    }
    /**
     * 获取社区动态帖子列表
     */
    public void getForumPost(boolean isRefresh,String type,String groupId,
                    final LoadDataListener mListener) {
        String url = Config.GETFORUMPOST;
        // A refresh restarts at the first page; otherwise page still points at the next page to
        // fetch, left there by the last successful load.
        if (isRefresh) {
            page = 1;
        }
        // The page value is read here, before the request runs, so the request always asks for the
        // page that was current at call time.
        HttpParams httpParams = HttpMapUtils.getforumpostHttpParams(pagesize, page, type, groupId);
        submitPost(mListener, httpParams, url, Config.GETFORUMPOST_CODE, new HttpContentListener() {
            
            @Override public void onSuccess(String t, int actionCode) {
                try {
                    CmmunityParserHelper parserHelper = new CmmunityParserHelper(t);
                    // A null result from the parser means no success callback here. A
                    // JSONException is reported to the listener as a failure.
                    CommunityInfo communityInfo = parserHelper.parserGetForumPostResult(mListener);
                    if (communityInfo != null) {
                        // The counter advances only when the reply holds posts. If page 2 returns
                        // ten posts, page becomes 3; if it returns none, page stays 2 and the next
                        // load-more asks for page 2 again.
                        if (communityInfo.getList()!=null && communityInfo.getList().size()>0) {
                            page++;
                        }
                        // Success is reported even when the list is empty, so the caller decides
                        // how to show an exhausted list.
                        mListener.loadDataSuccess(communityInfo,actionCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not valid JSON is reported with the same code and text as a
                    // failed connection.
                    mListener.submitDataFail(new ErrorMessge(Config.CONNECTHTTP_ERROR, "服务器连接失败"));
                }
            }
        });
    }
    /**
     * 获取自己动态的帖子列表
     */
    public void getmyForumPost(boolean isRefresh,String type,String groupId,
                    final LoadDataListener mListener) {
        String url = Config.GETMYFORUMPOST;
        // Resets the same page counter that getForumPost uses.
        if (isRefresh) {
            page = 1;
        }
        HttpParams httpParams = HttpMapUtils.getforumpostHttpParams(pagesize, page, type, groupId);
        submitPost(mListener, httpParams, url, Config.GETMYFORUMPOST_CODE, new HttpContentListener() {
            
            @Override public void onSuccess(String t, int actionCode) {
                try {
                    CmmunityParserHelper parserHelper = new CmmunityParserHelper(t);
                    CommunityInfo communityInfo = parserHelper.parserGetForumPostResult(mListener);
                    if (communityInfo != null) {
                        // Same paging rule as getForumPost: only a non-empty page moves the
                        // counter forward.
                        if (communityInfo.getList()!=null && communityInfo.getList().size()>0) {
                            page++;
                        }
                        mListener.loadDataSuccess(communityInfo,actionCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mListener.submitDataFail(new ErrorMessge(Config.CONNECTHTTP_ERROR, "服务器连接失败"));
                }
            }
        });
    }
    
    /**
     * 提交保存群的数据
     */
    public void do_savegroup(String groupname,String context,LoadDataListener mListener){
        // TextUtils.isEmpty treats null and "" alike. Checks run in order, so only the first
        // missing field is reported, with code -1, and no request is sent.
        if (TextUtils.isEmpty(groupname)) {
            mListener.submitDataFail(new ErrorMessge(-1, "请输入群组名称"));
        } else if (TextUtils.isEmpty(context)) {
            mListener.submitDataFail(new ErrorMessge(-1, "请输入群组介绍"));
        } else {
            String url = Config.DO_SAVEGROUP;
            HttpParams httpParams = HttpMapUtils.getDoSaveGroupHttpParams(groupname,context);
            submitForResponseDataIsInt(mListener, httpParams, url, Config.DO_SAVEGROUP_CODE);
        }
    }
    
    /**
     * 获取群组列表
     */
    public void getGroupList(final List<Integer> hadSelectIds,final LoadDataListener mListener) {
        String url = Config.GETGROUPLIST;
        HttpParams httpParams = HttpMapUtils.getBaseParams();
        // hadSelectIds must not be null, because it is read for every parsed group in the
        // callback.
        submitPost(mListener, httpParams, url, Config.GETGROUPLIST_CODE, new HttpContentListener() {
            
            @Override public void onSuccess(String t, int actionCode) {
                try {
                    CmmunityParserHelper parserHelper = new CmmunityParserHelper(t);
                    List<GroupInfo> groupInfoList = parserHelper.parserGetGroupListResult(mListener);
                    if (groupInfoList != null) {
                        for (GroupInfo groupInfo : groupInfoList) {
                            // Only marks matches as selected. Groups not in hadSelectIds keep
                            // whatever flag the parser gave them.
                            if (hadSelectIds.contains(groupInfo.getId())) {
                                groupInfo.setHadSelect(true);
                            } 
                        }
                        mListener.loadDataListSuccess(groupInfoList, actionCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mListener.submitDataFail(new ErrorMessge(Config.CONNECTHTTP_ERROR, "服务器连接失败"));
                }
            }
        });
    }
    
    /**
     * 获取群组用户列表
     */
    public void getGroupUserList(String groupid,final LoadDataListener<UserInfo> mListener) {
        String url = Config.GETGROUPUSERLIST;
        HttpParams httpParams = HttpMapUtils.getBaseParams();
        httpParams.put("groupid", groupid);
        submitPost(mListener, httpParams, url, Config.GETGROUPUSERLIST_CODE, new HttpContentListener() {
            
            @Override public void onSuccess(String t, int actionCode) {
                try {
                    CmmunityParserHelper parserHelper = new CmmunityParserHelper(t);
                    // The parser returns the whole group, but only its member list is passed on,
                    // through the list callback rather than loadDataSuccess.
                    GroupInfo dataInfo = parserHelper.parserGetGroupDataResult(mListener);
                    if (dataInfo != null) {
                        mListener.loadDataListSuccess(dataInfo.getGroupuserlist(), actionCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mListener.submitDataFail(new ErrorMessge(Config.CONNECTHTTP_ERROR, "服务器连接失败"));
                }
            }
        });
    }

    /**
     * 获取需要管理员审核的用户列表
     */
    public void getReviewGroupUser(String groupid,final LoadDataListener mListener) {
        String url = Config.GETREVIEWGROUPUSER;
        HttpParams httpParams = HttpMapUtils.getBaseParams();
        httpParams.put("groupid", groupid);
        submitPost(mListener, httpParams, url, Config.GETREVIEWGROUPUSER_CODE, new HttpContentListener() {

            @Override public void onSuccess(String t, int actionCode) {
                try {
                    CmmunityParserHelper parserHelper = new CmmunityParserHelper(t);
                    // Uses the same group parser and list callback as getGroupUserList; only the
                    // endpoint differs.
                    GroupInfo dataInfo = parserHelper.parserGetGroupDataResult(mListener);
                    if (dataInfo != null) {
                        mListener.loadDataListSuccess(dataInfo.getGroupuserlist(), actionCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mListener.submitDataFail(new ErrorMessge(Config.CONNECTHTTP_ERROR, "服务器连接失败"));
                }
            }
        });
    }
    
    /**
     * 获取部落管理信息
     */
    public void getGroupData(String groupid, final LoadDataListener mListener) {
        String url = Config.GETGROUPDATA;
        HttpParams httpParams = HttpMapUtils.getGroupDataParams(groupid);
        submitPost(mListener, httpParams, url, Config.GETGROUPDATA_CODE, new HttpContentListener() {

            @Override public void onSuccess(String t, int actionCode) {
                try {
                    CmmunityParserHelper parserHelper = new CmmunityParserHelper(t);
                    GroupInfo dataInfo = parserHelper.parserGetGroupDataResult(mListener);
                    if (dataInfo != null) {
                        // Unlike the two member-list calls, this passes the whole GroupInfo to
                        // loadDataSuccess.
                        mListener.loadDataSuccess(dataInfo, actionCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mListener.submitDataFail(new ErrorMessge(Config.CONNECTHTTP_ERROR, "服务器连接失败"));
                }
            }
        });
    }
    
    /**
     * 提交加入群组的信息
     */
    public void do_JoinGroup(String groupid,LoadDataListener mListener){
        String url = Config.DO_JOINGROUP;
        HttpParams httpParams = HttpMapUtils.getBaseParams();
        // -1 is the "nothing selected" value. groupid must be a decimal number: Integer.parseInt
        // throws NumberFormatException for null or non-numeric text before the check runs.
        if (Integer.parseInt(groupid) == -1) {
            mListener.submitDataFail(new ErrorMessge(-1, "请选择您要加入的群组"));
        } else {
            httpParams.put("groupid", groupid);
            submitForResponseDataIsInt(mListener, httpParams, url, Config.DO_JOINGROUP_CODE);
        }
    }
    
    /**
     * 退出群组
     */
    public void do_GroupLogout(String groupid,LoadDataListener mListener){
        String url = Config.DO_GROUPLOGOUT;
        HttpParams httpParams = HttpMapUtils.getBaseParams();
        httpParams.put("groupid", groupid);
        // Sends groupid as given, with no check for an empty or -1 value.
        submitForResponseDataIsInt(mListener, httpParams, url, Config.DO_GROUPLOGOUT_CODE);
    }
    
    
    /**
     * 转让群主
     */
    public void do_TransferGroup(String groupid,int transfer_uid,LoadDataListener mListener){
        String url = Config.DO_TRANSFERGROUP;
        HttpParams httpParams = HttpMapUtils.getTransferGroupParams(groupid, transfer_uid);
        submitForResponseDataIsInt(mListener, httpParams, url, Config.DO_TRANSFERGROUP_CODE);
    }
    
    /**
     * 设置管理员或取消
     */
    public void do_AdminGroup(String groupid,int isAdmin,int adminuid,LoadDataListener mListener){
        String url = Config.DO_ADMINGROUP;
        HttpParams httpParams = HttpMapUtils.getDoGroupAdminParams(groupid, isAdmin, adminuid);
        submitForResponseDataIsInt(mListener, httpParams, url, Config.DO_ADMINGROUP_CODE);
    }
    
    /**
     * 删除群成员
     */
    public void do_DelGroupUser(String groupid,String uids,LoadDataListener mListener){
        String url = Config.DO_DELGROUPUSER;
        HttpParams httpParams = HttpMapUtils.getDoDelGroupMemberParams(groupid, uids);
        submitForResponseDataIsInt(mListener, httpParams, url, Config.DO_DELGROUPUSER_CODE);
    }
    
    /**
     * 管理员审核通过/不通过
     */
    public void do_ReviewGroupUser(String groupid,int opuid,int isok,LoadDataListener mListener){
        String url = Config.DO_REVIEWGROUPUSER;
        HttpParams httpParams = HttpMapUtils.getDoReviewGroupUserParams(groupid, opuid, isok);
        submitForResponseDataIsInt(mListener, httpParams, url, Config.DO_REVIEWGROUPUSER_CODE);
    }
    
    /**
     * 群公告
     */
    public void do_GroupNotice(String groupid, String context,
                               final LoadDataListener mListener) {
        // Only the notice text is checked; an empty text fails with code -1 and sends nothing.
        if (TextUtils.isEmpty(context)) {
            mListener.submitDataFail(new ErrorMessge(-1, "请输入通知内容"));
        }else{
            String url = Config.DO_GROUPNOTICE;
            HttpParams httpParams = HttpMapUtils.getDoGroupNoticeParams(groupid, context);
            submitForResponseDataIsInt(mListener, httpParams, url, Config.DO_GROUPNOTICE_CODE);
        }
    }
    
    
    /**
     * 发动态
     */
    public void do_ForumPost(String groupid, String type,String message,
                             final LoadDataListener mListener,String...pics) {
        // Only the message is checked. The pics varargs may be empty, and are passed straight to
        // the parameter builder.
        if (TextUtils.isEmpty(message)) {
            mListener.submitDataFail(new ErrorMessge(-1,"请输入动态内容"));
        }else{
            String url = Config.DO_FORUMPOST;
            HttpParams httpParams = HttpMapUtils.getdoForumPostParams(groupid, type, message, pics);
            submitForResponseDataIsInt(mListener, httpParams, url, Config.DO_FORUMPOST_CODE);
        }
    }
    
    
    /**
     * 点赞动态
     */
    public void do_ForumPostLike(String id,LoadDataListener mListener){
        String url = Config.DO_FORUMPOSTLIKE;
        HttpParams httpParams = HttpMapUtils.getdoForumPostLikeParams(id);
        submitForResponseDataIsInt(mListener, httpParams, url, Config.DO_FORUMPOSTLIKE_CODE);
    }
    
    /**
     * 动态的评论
     */
    public void do_ForumReply(String pid, String message, String rpid,
                              String replyedName, String userName,
                              final LoadDataListener<ReplyInfo> mListener) {
        if (TextUtils.isEmpty(message)) {
            mListener.submitDataFail(new ErrorMessge(-1, "请输入评论内容"));
        }else{
            // The reply object is built locally from the arguments before the request. On success
            // the listener receives this object, not data parsed from the server.
            final ReplyInfo replyInfo = new ReplyInfo();
            replyInfo.setComment(message);
            replyInfo.setNickname(userName);
            replyInfo.setReply_nickname(replyedName);
            String url = Config.DO_FORUMREPLY;
            HttpParams httpParams = HttpMapUtils.getDoForumReplyParams(pid, message, rpid);
            // Passes the literal 19 as the action code here, instead of a Config constant.
            submitPost(mListener, httpParams, url, 19, new HttpContentListener() {
                
                @Override public void onSuccess(String t, int actionCode) {
                    try {
                        CmmunityParserHelper parserHelper = new CmmunityParserHelper(t);
                        int result = parserHelper.parserDataIsIntResult(mListener);
                        // Any parsed integer other than -1 counts as success and delivers the
                        // locally built ReplyInfo.
                        if (result != -1) {
                            mListener.loadDataSuccess(replyInfo, actionCode);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mListener.submitDataFail(new ErrorMessge(Config.CONNECTHTTP_ERROR, "服务器连接失败"));
                    }
                }
            });
        }
    }
    
    /**
     * 删除（自己）评论
     */
    public void do_DelForumReply(final LoadDataListener mListener,int replyid) {
        // The listener comes first in this method's parameters, unlike the other action methods.
        String url = Config.DO_DELFORUMREPLY;
        HttpParams httpParams = HttpMapUtils.getDoDelForumReplyParams(replyid);
        submitForResponseDataIsInt(mListener, httpParams, url, Config.DO_DELFORUMREPLY_CODE);
    }
    
    
    /**
     * Joins nicknames with "、" and drops the trailing separator, so users A and B give "A、B". The
     * list must hold at least one user: an empty list gives an end index of -1, and subSequence
     * throws.
     */
    public String getSelectNames(List<UserInfo> userinfoList) {
        StringBuilder builder = new StringBuilder();
        for (UserInfo userInfo : userinfoList) {
            builder.append(userInfo.getNickname()).append("、");
        }
        return builder.subSequence(0, builder.length() - 1).toString();
    }
    
    /**
     * Same joining rule as getSelectNames, applied to uids, so uids 3 and 7 give "3、7". An empty
     * list throws in the same way.
     */
    public String getSelectIds(List<UserInfo> userinfoList) {
        StringBuilder builder = new StringBuilder();
        for (UserInfo userInfo : userinfoList) {
            builder.append(userInfo.getUid()).append("、");
        }
        return builder.subSequence(0, builder.length() - 1).toString();
    }
}
