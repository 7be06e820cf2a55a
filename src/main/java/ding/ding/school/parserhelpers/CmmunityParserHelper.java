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
     * Null only on a non-200 code. The group list and post list stay unset when the response does
     * not carry them.
     */
    public CommunityInfo parserGetForumPostResult(LoadDataListener<CommunityInfo> listener) throws JSONException {
        CommunityInfo communityInfo = new CommunityInfo();
        int code = parserBaseResponse(listener);
        if (code == 200) {
            JSONObject jData = jsonObject.getJSONObject("data");
            if (jData != null) {
                // A missing totalcount counts as 0, but totalpages is required and must be an
                // integer.
                int totalcount = jData.optInt("totalcount", 0);
                communityInfo.setTotalcount(totalcount);
                communityInfo.setTotalpages(jData.getInt("totalpages"));
                JSONArray jsonArray = null;
                // A missing "group" key throws. An empty string leaves the group list unset.
                String groupStr = jData.getString("group");
                if (!TextUtils.isEmpty(groupStr)) {
                    jsonArray = jData.getJSONArray("group");
                }
                if (jsonArray != null) {
                    List<MenuInfo> lst = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        MenuInfo menuInfo = new MenuInfo();
                        menuInfo.setName(jsonObject1.getString("title"));
                        // The menu id comes from groupid and the mark from type, and both default
                        // to 0.
                        menuInfo.setId(jsonObject1.optInt("groupid"));
                        menuInfo.setMark(jsonObject1.optInt("type"));
                        lst.add(menuInfo);
                    }
                    communityInfo.setGroup(lst);
                }
                if (totalcount != 0) {
                    // Read only for a non-zero total count, and then required to be an array.
                    JSONArray jsonArray1 = jData.getJSONArray("list");
                    if (jsonArray1 != null) {
                        List<DynamicsInfo> dynamicsInfos = new ArrayList<>();
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONObject jsonObject2 = jsonArray1.getJSONObject(i);
                            DynamicsInfo dynamicsInfo = new DynamicsInfo();
                            dynamicsInfo.setId(jsonObject2.getString("id"));
                            dynamicsInfo.setUid(jsonObject2.getString("uid"));
                            dynamicsInfo.setMessage(jsonObject2.getString("message"));
                            List<String> lstPic = new ArrayList<>();
                            for (int j = 1; j < 10; j++) {
                                // isNull skips both missing keys and JSON nulls for pic1 to pic9,
                                // and the order of the rest is kept.
                                if (!jsonObject2.isNull("pic" + j)) {
                                    String picj = jsonObject2.optString("pic" + j, "");
                                    // Removes every literal backslash left after JSON decoding,
                                    // for example a\b.jpg becomes ab.jpg.
                                    picj = picj.replace("\\", "");
                                    if (!TextUtils.isEmpty(picj)) {
                                        lstPic.add(picj);
                                    }
                                }
                            }
                            dynamicsInfo.setPicArray(lstPic);
                            dynamicsInfo.setIscomment(jsonObject2.getString("iscomment"));
                            dynamicsInfo.setDateline(jsonObject2.getLong("dateline"));
                            dynamicsInfo.setNickname(jsonObject2.getString("nickname"));
                            dynamicsInfo.setPic(jsonObject2.getString("pic"));
                            // Here like names are built once per post, whether or not the post has
                            // replies.
                            JSONArray cklikelist = jsonObject2.optJSONArray("cklikelist");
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
                            int replycount = jsonObject2.getInt("replycount");
                            dynamicsInfo.setReplycount(replycount);
                            // replylist is read only for a non-zero replycount, and then it must
                            // be present.
                            if (replycount != 0) {
                                JSONArray jsonArray2 = jsonObject2.getJSONArray("replylist");
                                List<ReplyInfo> lst3 = new ArrayList<>();
                                for (int j = 0; j < jsonArray2.length(); j++) {
                                    JSONObject jsonObject4 = jsonArray2.getJSONObject(j);
                                    ReplyInfo replyInfo = new ReplyInfo();
                                    replyInfo.setId(jsonObject4.getString("id"));
                                    // Takes the parent id from the post already filled in above,
                                    // so it matches that post's id.
                                    replyInfo.setDynamicsId(dynamicsInfo.getId());
                                    replyInfo.setUid(jsonObject4.getString("uid"));
                                    if (!jsonObject4.isNull("comment")) {
                                        replyInfo.setComment(jsonObject4.getString("comment"));
                                    }
                                    replyInfo.setDateline(jsonObject4.getString("dateline"));
                                    replyInfo.setRpid(jsonObject4.getString("rpid"));
                                    replyInfo.setNickname(jsonObject4.getString("nickname"));
                                    replyInfo.setPic(jsonObject4.getString("pic"));
                                    if (!jsonObject4.isNull("reply_nickname")) {
                                        replyInfo.setReply_nickname(jsonObject4.getString("reply_nickname"));
                                    }
                                    if (!jsonObject4.isNull("reply_pic")) {
                                        replyInfo.setReply_pic(jsonObject4.getString("reply_pic"));
                                    }
                                    lst3.add(replyInfo);
                                }
                                dynamicsInfo.setReplylist(lst3);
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
        int groupcount = data.getInt("groupcount");
        if (groupcount != 0) {
            JSONArray jsonArray2 = data.getJSONArray("grouplist");
            for (int j = 0; j < jsonArray2.length(); j++) {
                JSONObject jsonObject4 = jsonArray2.getJSONObject(j);
                GroupInfo groupInfo = new GroupInfo();
                groupInfo.setId(jsonObject4.getInt("id"));
                groupInfo.setCreateuid(jsonObject4.getInt("createuid"));
                groupInfo.setTitle(jsonObject4.getString("title"));
                groupInfo.setName(jsonObject4.getString("title"));
                groupInfo.setMessage(jsonObject4.getString("message"));
                groupInfo.setDateline(jsonObject4.getLong("dateline"));
                groupInfo.setSqdateline(jsonObject4.getLong("sqdateline"));
                lst.add(groupInfo);
            }
        }
        return lst;
    }

    /**
     * Null unless the code is 200. A missing identity becomes -1 and a missing newsqcount becomes
     * 0.
     */
    public GroupInfo parserGetGroupDataResult(LoadDataListener listener) throws JSONException {
        GroupInfo groupInfo = null;
        int code = parserBaseResponse(listener);
        if (code == 200) {
            groupInfo = new GroupInfo();
            JSONObject jsonObject2 = jsonObject.getJSONObject("data");
            groupInfo.setCreateuid(jsonObject2.getInt("createuid"));
            groupInfo.setTitle(jsonObject2.getString("title"));
            groupInfo.setMessage(jsonObject2.getString("message"));
            groupInfo.setNewsqcount(jsonObject2.optInt("newsqcount"));
            groupInfo.setState(jsonObject2.getInt("state"));
            groupInfo.setIdentity(jsonObject2.optInt("identity", -1));
            groupInfo.setDateline(jsonObject2.getLong("dateline"));
            groupInfo.setSqdateline(jsonObject2.getLong("sqdateline"));
            int groupcount = jsonObject2.getInt("groupcount");
            groupInfo.setGroupcount(groupcount);
            // A group count of 0 skips both member lists, leaving groupuserlist unset.
            if (groupcount != 0) {
                JSONArray jsonArray2 = null;
                if (!jsonObject2.isNull("groupuserlist")) {
                    jsonArray2 = jsonObject2.getJSONArray("groupuserlist");
                }
                // 待审核成员列表优先于成员列表
                if (!jsonObject2.isNull("reviewuserlist")) {
                    jsonArray2 = jsonObject2.getJSONArray("reviewuserlist");
                }
                // When neither list is present, groupuserlist stays unset.
                if (jsonArray2 != null) {
                    List<UserInfo> memebers = parserGroupMember(jsonArray2);
                    groupInfo.setGroupuserlist(memebers);
                }
            }
        }
        return groupInfo;
    }

    /**
     * uid falls back to 0, while nickname and pic are required. level and both datelines are set
     * only when present and not null.
     */
    private List<UserInfo> parserGroupMember(JSONArray jsonArray2) throws JSONException {
        List<UserInfo> memebers = new ArrayList<>();
        for (int j = 0; j < jsonArray2.length(); j++) {
            JSONObject jsonObject4 = jsonArray2.getJSONObject(j);
            UserInfo memberinfo = new UserInfo();
            memberinfo.setUid(jsonObject4.optInt("uid"));
            memberinfo.setNickname(jsonObject4.getString("nickname"));
            memberinfo.setPic(jsonObject4.getString("pic"));
            if (!jsonObject4.isNull("level")) {
                memberinfo.setLevel(jsonObject4.getInt("level"));
            }
            if (!jsonObject4.isNull("joindateline")) {
                memberinfo.setJoindateline(jsonObject4.getLong("joindateline"));
            }
            if (!jsonObject4.isNull("sqdateline")) {
                memberinfo.setSqdateline(jsonObject4.getLong("sqdateline"));
            }
            memebers.add(memberinfo);
        }
        return memebers;
    }

}
