/*
 * Parses forum responses into three results: a CommunityInfo for the post feed, a list of
 * GroupInfo for group lists, and one GroupInfo with members for a group's detail. Every method
 * runs parserBaseResponse first, so non-200 codes go to the listener and the method returns null.
 * The post feed follows the same post, picture, like-name and reply layout as the home feed in
 * AssistParserHelper. Here, however, JSON-null picture slots are skipped and backslashes are
 * removed from picture values. parserGetGroupDataResult picks one member array and passes it to
 * parserGroupMember.
 */
package ding.ding.school.parserhelpers;

import android.text.TextUtils;

import ding.ding.school.model.ModelInterfaces.LoadDataListener;
import ding.ding.school.model.entity.CommunityInfo;
import ding.ding.school.model.entity.DynamicsInfo;
import ding.ding.school.model.entity.GroupInfo;
import ding.ding.school.model.entity.MenuInfo;
import ding.ding.school.model.entity.ReplyInfo;
import ding.ding.school.model.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 论坛解析类
 */
public class CmmunityParserHelper extends BaseParserHelper {
    public CmmunityParserHelper(String response) throws JSONException {
        super(response);
    }

    /**
     * Reads paging totals, the group menu and, when totalcount is non-zero, the post list.
     * totalcount defaults to 0 when absent, but totalpages and group are required keys.
     */
    public CommunityInfo parserGetForumPostResult(LoadDataListener<CommunityInfo> listener) throws JSONException {
        CommunityInfo communityInfo = new CommunityInfo();
        int code = parserBaseResponse(listener);
        if (code == 200) {
            JSONObject jData = jsonObject.getJSONObject("data");
            if (jData != null) {
                int totalcount = jData.optInt("totalcount", 0);
                communityInfo.setTotalcount(totalcount);
                communityInfo.setTotalpages(jData.getInt("totalpages"));
                JSONArray groupArray = null;
                // An empty group string means no menu; otherwise group must be an array. Each
                // entry takes its name from title, its id from groupid and its mark from type.
                String groupStr = jData.getString("group");
                if (!TextUtils.isEmpty(groupStr)) {
                    groupArray = jData.getJSONArray("group");
                }
                if (groupArray != null) {
                    List<MenuInfo> menuInfos = new ArrayList<>();
                    for (int i = 0; i < groupArray.length(); i++) {
                        JSONObject groupObject = groupArray.getJSONObject(i);
                        MenuInfo menuInfo = new MenuInfo();
                        menuInfo.setName(groupObject.getString("title"));
                        menuInfo.setId(groupObject.optInt("groupid"));
                        menuInfo.setMark(groupObject.optInt("type"));
                        menuInfos.add(menuInfo);
                    }
                    communityInfo.setGroup(menuInfos);
                }
                if (totalcount != 0) {
                    JSONArray dynamicsArray = jData.getJSONArray("list");
                    if (dynamicsArray != null) {
                        List<DynamicsInfo> dynamicsInfos = new ArrayList<>();
                        for (int i = 0; i < dynamicsArray.length(); i++) {
                            JSONObject dynamicsObject = dynamicsArray.getJSONObject(i);
                            DynamicsInfo dynamicsInfo = new DynamicsInfo();
                            dynamicsInfo.setId(dynamicsObject.getString("id"));
                            dynamicsInfo.setUid(dynamicsObject.getString("uid"));
                            dynamicsInfo.setMessage(dynamicsObject.getString("message"));
                            List<String> lstPic = new ArrayList<>();
                            // isNull skips slots that are missing or JSON null. Backslashes are
                            // then stripped and empty results dropped, so a value x\y becomes xy
                            // and a slot holding only \ is skipped.
                            for (int j = 1; j < 10; j++) {
                                if (!dynamicsObject.isNull("pic" + j)) {
                                    String picj = dynamicsObject.optString("pic" + j, "");
                                    picj = picj.replace("\\", "");
                                    if (!TextUtils.isEmpty(picj)) {
                                        lstPic.add(picj);
                                    }
                                }
                            }
                            dynamicsInfo.setPicArray(lstPic);
                            dynamicsInfo.setIscomment(dynamicsObject.getString("iscomment"));
                            dynamicsInfo.setDateline(dynamicsObject.getLong("dateline"));
                            dynamicsInfo.setNickname(dynamicsObject.getString("nickname"));
                            dynamicsInfo.setPic(dynamicsObject.getString("pic"));
                            JSONArray cklikelist = dynamicsObject.optJSONArray("cklikelist");
                            // Builds names the same way as the home feed: blank names are skipped,
                            // and the last 、 is trimmed, so A and B give "A、B".
                            StringBuilder clickNames = new StringBuilder();
                            if (cklikelist != null) {
                                for (int k = 0; k < cklikelist.length(); k++) {
                                    JSONObject likeInfo = cklikelist.getJSONObject(k);
                                    String clickname = likeInfo.optString("nickname", "");
                                    if (!TextUtils.isEmpty(clickname)) {
                                        clickNames.append(clickname).append("、");
                                    }
                                }
                                if (clickNames.length() > 0) {
                                    dynamicsInfo.setClickNames(clickNames.subSequence(0, clickNames.lastIndexOf("、")).toString());
                                }
                            }
                            // A non-zero replycount requires replylist. Each reply takes its post
                            // id from dynamicsInfo, which was set earlier from the post's id.
                            int replycount = dynamicsObject.getInt("replycount");
                            dynamicsInfo.setReplycount(replycount);
                            if (replycount != 0) {
                                JSONArray replyArray = dynamicsObject.getJSONArray("replylist");
                                List<ReplyInfo> replyInfos = new ArrayList<>();
                                for (int j = 0; j < replyArray.length(); j++) {
                                    JSONObject replyObject = replyArray.getJSONObject(j);
                                    ReplyInfo replyInfo = new ReplyInfo();
                                    replyInfo.setId(replyObject.getString("id"));
                                    replyInfo.setDynamicsId(dynamicsInfo.getId());
                                    replyInfo.setUid(replyObject.getString("uid"));
                                    if (!replyObject.isNull("comment")) {
                                        replyInfo.setComment(replyObject.getString("comment"));
                                    }
                                    replyInfo.setDateline(replyObject.getString("dateline"));
                                    replyInfo.setRpid(replyObject.getString("rpid"));
                                    replyInfo.setNickname(replyObject.getString("nickname"));
                                    replyInfo.setPic(replyObject.getString("pic"));
                                    if (!replyObject.isNull("reply_nickname")) {
                                        replyInfo.setReply_nickname(replyObject.getString("reply_nickname"));
                                    }
                                    if (!replyObject.isNull("reply_pic")) {
                                        replyInfo.setReply_pic(replyObject.getString("reply_pic"));
                                    }
                                    replyInfos.add(replyInfo);
                                }
                                dynamicsInfo.setReplylist(replyInfos);
                            }
                            dynamicsInfos.add(dynamicsInfo);
                        }
                        communityInfo.setList(dynamicsInfos);
                    }
                }
            }
        } else {
            communityInfo = null;
        }
        return communityInfo;
    }

    /**
     * Null unless the code is 200; the listener hears of another code. A groupcount of 0 gives an
     * empty list.
     */
    public List<GroupInfo> parserGetGroupListResult(LoadDataListener<GroupInfo> listener) throws JSONException {
        if (parserBaseResponse(listener) != 200) {
            return null;
        }
        List<GroupInfo> lst = new ArrayList<>();
        JSONObject data =jsonObject.optJSONObject("data");
        // groupcount only decides whether grouplist is read; the loop then follows grouplist's own
        // length.
        int groupcount = data.getInt("groupcount");
        if (groupcount != 0) {
            JSONArray groupArray = data.getJSONArray("grouplist");
            for (int j = 0; j < groupArray.length(); j++) {
                JSONObject groupObject = groupArray.getJSONObject(j);
                GroupInfo groupInfo = new GroupInfo();
                groupInfo.setId(groupObject.getInt("id"));
                groupInfo.setCreateuid(groupObject.getInt("createuid"));
                groupInfo.setTitle(groupObject.getString("title"));
                // The group title fills both title and name on each GroupInfo.
                groupInfo.setName(groupObject.getString("title"));
                groupInfo.setMessage(groupObject.getString("message"));
                groupInfo.setDateline(groupObject.getLong("dateline"));
                groupInfo.setSqdateline(groupObject.getLong("sqdateline"));
                lst.add(groupInfo);
            }
        }
        return lst;
    }

    /**
     * groupInfo stays null until the code is 200, which gives the null result on failure.
     * newsqcount defaults to 0 and identity to -1 when absent. state, dateline, sqdateline and
     * groupcount are required.
     */
    public GroupInfo parserGetGroupDataResult(LoadDataListener listener) throws JSONException {
        GroupInfo groupInfo = null;
        int code = parserBaseResponse(listener);
        if (code == 200) {
            groupInfo = new GroupInfo();
            JSONObject dataObject = jsonObject.getJSONObject("data");
            groupInfo.setCreateuid(dataObject.getInt("createuid"));
            groupInfo.setTitle(dataObject.getString("title"));
            groupInfo.setMessage(dataObject.getString("message"));
            groupInfo.setNewsqcount(dataObject.optInt("newsqcount"));
            groupInfo.setState(dataObject.getInt("state"));
            groupInfo.setIdentity(dataObject.optInt("identity", -1));
            groupInfo.setDateline(dataObject.getLong("dateline"));
            groupInfo.setSqdateline(dataObject.getLong("sqdateline"));
            int groupcount = dataObject.getInt("groupcount");
            groupInfo.setGroupcount(groupcount);
            // Members are read only when groupcount is non-zero. If neither member list is
            // present, or both are JSON null, groupuserlist is left unset.
            if (groupcount != 0) {
                JSONArray memberArray = null;
                if (!dataObject.isNull("groupuserlist")) {
                    memberArray = dataObject.getJSONArray("groupuserlist");
                }
                // 待审核成员列表优先于成员列表
                if (!dataObject.isNull("reviewuserlist")) {
                    memberArray = dataObject.getJSONArray("reviewuserlist");
                }
                if (memberArray != null) {
                    List<UserInfo> memebers = parserGroupMember(memberArray);
                    groupInfo.setGroupuserlist(memebers);
                }
            }
        }
        return groupInfo;
    }

    /**
     * Maps each member object to a UserInfo, with nickname and pic required and uid defaulting to
     * 0. level, joindateline and sqdateline are set only when present and non-null. This lets the
     * same method read whichever array was chosen, member list or review list.
     */
    private List<UserInfo> parserGroupMember(JSONArray memberArray) throws JSONException {
        List<UserInfo> memebers = new ArrayList<>();
        for (int j = 0; j < memberArray.length(); j++) {
            JSONObject memberObject = memberArray.getJSONObject(j);
            UserInfo memberinfo = new UserInfo();
            memberinfo.setUid(memberObject.optInt("uid"));
            memberinfo.setNickname(memberObject.getString("nickname"));
            memberinfo.setPic(memberObject.getString("pic"));
            if (!memberObject.isNull("level")) {
                memberinfo.setLevel(memberObject.getInt("level"));
            }
            if (!memberObject.isNull("joindateline")) {
                memberinfo.setJoindateline(memberObject.getLong("joindateline"));
            }
            if (!memberObject.isNull("sqdateline")) {
                memberinfo.setSqdateline(memberObject.getLong("sqdateline"));
            }
            memebers.add(memberinfo);
        }
        return memebers;
    }

}
