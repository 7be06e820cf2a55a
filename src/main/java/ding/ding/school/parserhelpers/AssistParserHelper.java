/*
 * Turns one server response into app entities for login, teacher classes, subjects, unread counts,
 * user profile, students, the home feed and app version. The constructor parses the JSON into the
 * inherited jsonObject. Every parser then calls parserBaseResponse, which reads code and message
 * and reports any non-200 code to the listener. Only on 200 does a parser read the data field;
 * otherwise it returns null. Required keys that are missing from data still throw JSONException,
 * so callers must handle both a null result and the exception. The home-feed parser nests lists:
 * banners, posts, picture slots per post, like names and replies.
 */
package ding.ding.school.parserhelpers;

import android.text.TextUtils;

import ding.ding.school.model.ModelInterfaces.LoadDataListener;
import ding.ding.school.model.entity.AppVersionInfo;
import ding.ding.school.model.entity.ClassInfo;
import ding.ding.school.model.entity.DynamicsInfo;
import ding.ding.school.model.entity.IndexDot;
import ding.ding.school.model.entity.LunBoInfo;
import ding.ding.school.model.entity.MenuInfo;
import ding.ding.school.model.entity.ReplyInfo;
import ding.ding.school.model.entity.Reponse.HomeDataInfo;
import ding.ding.school.model.entity.StudentInfo;
import ding.ding.school.model.entity.SubjectInfo;
import ding.ding.school.model.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录解析类 需要解析多类型数据 或不同实体类型的数据 就封装在这个类中
 */
public class AssistParserHelper extends BaseParserHelper {
    /**
     * The text is parsed in the base constructor, so malformed JSON fails here with JSONException
     * before any parser method can run.
     */
    public AssistParserHelper(String response) throws JSONException {
        super(response);
    }


    /**
     * userInfo stays null unless the code is 200, which gives the null result on failure. uid and
     * isagree are optional and become 0 and false when absent. token is read with getString, so a
     * 200 response without a token throws instead of returning a user.
     */
    public UserInfo parserLoginResult(LoadDataListener<UserInfo> listener) throws JSONException {
        UserInfo userInfo = null;
        int code = this.parserBaseResponse(listener);
        if (code == 200) {
            JSONObject jData = jsonObject.getJSONObject("data");
            userInfo = new UserInfo();
            userInfo.setUid(jData.optInt("uid"));
            userInfo.setToken(jData.getString("token"));
            // Only the value 1 counts as agreed; 0, 2 or a missing key all give false.
            userInfo.setIsagree(jData.optInt("isagree",0) == 1);
        }
        return userInfo;
    }

    /**
     * Reads the teacher's classes from the data array. data is first fetched as text so that an
     * empty value is treated as no classes rather than being parsed as an array.
     */
    public List<ClassInfo> parserGetteacherClassResult(LoadDataListener<ClassInfo> listener) throws JSONException{
        List<ClassInfo> lst = new ArrayList<>();
        int code = parserBaseResponse(listener);
        if(code == 200){
            JSONArray array = null;
            String dataStr = jsonObject.getString("data");
            // For example, "data":"" makes isEmpty true, so array stays null and the method
            // returns an empty, non-null list. A missing data key still throws from getString.
            if(!TextUtils.isEmpty(dataStr)){
                array = jsonObject.getJSONArray("data");
            }
            if(array != null){
                for(int i=0 ; i < array.length(); i++){
                    ClassInfo classInfo = new ClassInfo();
                    JSONObject object = array.getJSONObject(i);
                    // id and masterid must be integers and name and year must be present in every
                    // element. One bad element throws and discards the whole list.
                    classInfo.setId(object.getInt("id"));
                    classInfo.setName(object.getString("name"));
                    classInfo.setMasterid(object.getInt("masterid"));
                    classInfo.setYear(object.getString("year"));
                    lst.add(classInfo);
                }
            }
        }else{
            // A null result, not an empty list, marks a failed call; the listener has already been
            // told in parserBaseResponse.
            lst = null;
        }
        return lst;
    }
    /**
     * Follows the same flow as the class list: an empty data string gives an empty list and a
     * non-200 code gives null. schoolid is stored as a string.
     */
    public List<SubjectInfo> parserGetSubjectResult(LoadDataListener<SubjectInfo> listener) throws JSONException{
        List<SubjectInfo> lst = new ArrayList<>();
        int code = parserBaseResponse(listener);
        if(code == 200){
            JSONArray array = null;
            String dataStr = jsonObject.getString("data");
            if(!TextUtils.isEmpty(dataStr)){
                array = jsonObject.getJSONArray("data");
            }
            if(array != null){
                for(int i=0 ; i < array.length(); i++){
                    SubjectInfo info = new SubjectInfo();
                    JSONObject object = array.getJSONObject(i);
                    info.setId(object.getInt("id"));
                    info.setName(object.getString("name"));
                    info.setSchoolid(object.getString("schoolid"));
                    lst.add(info);
                }
            }
        }else{
            lst = null;
        }
        return lst;
    }

    /**
     * 解析后台消息数量
     * @param listener
     * @return
     * @throws JSONException
     */
    public IndexDot parserGetIndexReddot(LoadDataListener<IndexDot> listener) throws JSONException{
        // IndexDot is created before the code check, so a 200 response without a data object
        // returns an unfilled IndexDot rather than null.
        IndexDot info = new IndexDot();
        int code = parserBaseResponse(listener);
        if(code== 200){
            // optJSONObject gives null when data is missing or is not an object, and the counts
            // are then left unset.
            JSONObject data = jsonObject.optJSONObject("data");
            if(data != null){
                info.setNewhwcount(data.optInt("newhwcount",0));
                info.setNewpmscount(data.optInt("newpmscount",0));
                // Missing counts default to 0 and a missing usertype defaults to 1.
                info.setUsertype(data.optInt("usertype",1));
            }
        } else {
            info = null;
        }
        return info;
    }

/**
     * 解析用户个人信息
     *
     * @param listener
     * @return
     * @throws JSONException
     */
    public UserInfo parserGetUserInfoResult(LoadDataListener<UserInfo> listener) throws JSONException {
        UserInfo userInfo = new UserInfo();
        int code = parserBaseResponse(listener);
        if (code == 200) {
            JSONObject jdata = jsonObject.getJSONObject("data");
            if(jdata != null){
                // The user id comes from the key id here, whereas login reads uid.
                userInfo.setUid(jdata.optInt("id"));
                userInfo.setType(jdata.optInt("type"));
                // schoolid, classallid, binduid, subjectallid, mobile, name, nickname and sex are
                // required strings. pic, id and type are optional.
                userInfo.setSchoolid(jdata.getString("schoolid"));
                userInfo.setClassallid(jdata.getString("classallid"));
                userInfo.setBinduid(jdata.getString("binduid"));
                userInfo.setSubjectallid(jdata.getString("subjectallid"));
                userInfo.setMobile(jdata.getString("mobile"));
                userInfo.setName(jdata.getString("name"));
                userInfo.setNickname(jdata.getString("nickname"));
                userInfo.setPic(jdata.optString("pic"));
                userInfo.setSex(jdata.getString("sex"));
                userInfo.setIsagree(jdata.optInt("isagree")== 1);
            }
        } else {
            userInfo = null;
        }
        return userInfo;
    }

    /**
     * 解析学生列表数据
     *
     * @param listener
     * @return
     * @throws JSONException
     */
    public List<StudentInfo> parserGetStudentResult(LoadDataListener<StudentInfo> listener) throws JSONException {
        // Uses the same empty-string and null-on-failure handling as the class list. Each student
        // needs id as an integer and name, mobile and sex as values.
        List<StudentInfo> lst = new ArrayList<>();
        int code = parserBaseResponse(listener);
        if (code == 200) {
            JSONArray array = null;
            String dataStr = jsonObject.getString("data");
            if(!TextUtils.isEmpty(dataStr)){
                array = jsonObject.getJSONArray("data");
            }
            if(array != null){
                for(int i=0 ; i < array.length(); i++){
                    StudentInfo studentInfo = new StudentInfo();
                    JSONObject student = array.getJSONObject(i);
                    studentInfo.setId(student.getInt("id"));
                    studentInfo.setName(student.getString("name"));
                    studentInfo.setMobile(student.getString("mobile"));
                    studentInfo.setSex(student.getString("sex"));
                    lst.add(studentInfo);
                }
            }

        } else {
            lst = null;
        }
        return lst;
    }
    /**
     * Turns student records into menu entries that keep only id and name. It reads data with
     * optJSONArray, so a missing or non-array data gives an empty list instead of throwing. It
     * does not take the string route used by the other list parsers.
     */
    public List<MenuInfo> parserGetStudentToMenuResult(LoadDataListener<StudentInfo> listener) throws JSONException {
        List<MenuInfo> lst = new ArrayList<>();
        int code = parserBaseResponse(listener);
        if(code == 200){
            JSONArray studentlst = jsonObject.optJSONArray("data");
            if(studentlst != null){
                for (int i = 0;i < studentlst.length();i++){
                    MenuInfo studentinfo  = new MenuInfo();
                    JSONObject listObj = studentlst.getJSONObject(i);
                    studentinfo.setId(listObj.optInt("id"));
                    studentinfo.setName(listObj.optString("name"));
                    lst.add(studentinfo);
                }
            }
        } else {
            lst = null;
        }
        return lst;
    }

    /**
     * Parses the home page: user type, paging totals, banners from lunbolist and posts from list.
     * The banner list and post list are each set only when their source is present, so either may
     * stay unset in the result.
     */
    public HomeDataInfo parserHomeIndeResult(LoadDataListener<HomeDataInfo> listener) throws JSONException {
        HomeDataInfo homeDataInfo = new HomeDataInfo();
        int code = parserBaseResponse(listener);
        if (code == 200) {
            JSONObject dataObject = jsonObject.getJSONObject("data");
            if (dataObject!=null){
                homeDataInfo.setUsertype(dataObject.optInt("usertype"));
                // totalcount is read as an int and stored as its decimal text, for example 15
                // becomes "15". Its value later decides whether list is read.
                int totalcount = dataObject.getInt("totalcount");
                homeDataInfo.setTotalcount(totalcount+"");
                homeDataInfo.setTotalpages(dataObject.getString("totalpages"));
                JSONArray lunboArray = null;
                // lunbolist must exist as a key. An empty string means no banners, and any other
                // value must be an array of objects with id, litpic, title and url.
                String dataStr = dataObject.getString("lunbolist");
                if(!TextUtils.isEmpty(dataStr)){
                    lunboArray = dataObject.getJSONArray("lunbolist");
                }
                if (lunboArray!=null){
                    List<LunBoInfo> lunboList = new ArrayList<>();
                    for (int i=0 ; i < lunboArray.length(); i++){
                        JSONObject lunboObject = lunboArray.getJSONObject(i);
                        LunBoInfo lunBoInfo = new LunBoInfo();
                        lunBoInfo.setId(lunboObject.getString("id"));
                        lunBoInfo.setLitpic(lunboObject.getString("litpic"));
                        lunBoInfo.setTitle(lunboObject.getString("title"));
                        lunBoInfo.setUrl(lunboObject.getString("url"));
                        lunboList.add(lunBoInfo);
                    }
                    homeDataInfo.setLunbolist(lunboList);
                }
                // When totalcount is 0 the list key is not read at all, so a response with no
                // posts may omit it. Otherwise list is required and its real length drives the
                // loop.
                if (totalcount!=0){
                    JSONArray dynamicsArray = dataObject.getJSONArray("list");
                if (dynamicsArray!=null){
                    List<DynamicsInfo> dynamicsInfos = new ArrayList<>();
                    for (int i=0 ; i < dynamicsArray.length(); i++){
                        JSONObject dynamicsObject = dynamicsArray.getJSONObject(i);
                        DynamicsInfo dynamicsInfo = new DynamicsInfo();
                        dynamicsInfo.setId(dynamicsObject.getString("id"));
                        dynamicsInfo.setUid(dynamicsObject.getString("uid"));
                        dynamicsInfo.setMessage(dynamicsObject.getString("message"));
                        List<String> picList = new ArrayList<>();
                        // Picture slots pic1 to pic9 are checked in order, and missing or empty
                        // slots are skipped. picArray therefore holds only the filled slots,
                        // packed together. For example, pic1 "a", pic2 "" and pic3 "b" give [a,
                        // b].
                        for (int j = 1;j < 10 ;j++){
                            String picj = dynamicsObject.optString("pic" + j);
                            if(!TextUtils.isEmpty(picj)){
                                picList.add(picj);
                            }
                        }
                        dynamicsInfo.setPicArray(picList);
                        dynamicsInfo.setIscomment(dynamicsObject.getString("iscomment"));
                        dynamicsInfo.setDateline(dynamicsObject.getLong("dateline"));
                        dynamicsInfo.setNickname(dynamicsObject.getString("nickname"));
                        dynamicsInfo.setPic(dynamicsObject.getString("pic"));
                        // Like names are built once per post, whether or not the post has
                        // replies.
                        JSONArray cklikelist = dynamicsObject.optJSONArray("cklikelist");
                        // Nicknames are joined with 、, and the trailing separator is then cut at
                        // its last index. For example, A and B build "A、B、", which becomes "A、B".
                        // Blank nicknames are skipped, and if none remain clickNames is not set.
                        StringBuilder clickNames = new StringBuilder();
                        if(cklikelist != null){
                            for(int k= 0;k < cklikelist.length(); k++){
                                JSONObject likeInfo = cklikelist.getJSONObject(k);
                                String clickname = likeInfo.optString("nickname","");
                                if(!TextUtils.isEmpty(clickname)){
                                    clickNames.append(clickname).append("、");
                                }
                            }
                            if(clickNames.length() > 0){
                                dynamicsInfo.setClickNames(clickNames.subSequence(0,clickNames.lastIndexOf("、")).toString());
                            }
                        }
                        // replycount is required. Only a non-zero count reads replylist, which
                        // must then exist; the loop follows replylist's own length, not
                        // replycount.
                        int replycount = dynamicsObject.getInt("replycount");
                        dynamicsInfo.setReplycount(replycount);
                        if (replycount!=0){
                            JSONArray replyArray = dynamicsObject.getJSONArray("replylist");
                            List<ReplyInfo> replyInfos = new ArrayList<>();
                            for (int j=0 ; j < replyArray.length(); j++) {
                                JSONObject replyObject = replyArray.getJSONObject(j);
                                ReplyInfo replyInfo = new ReplyInfo();
                                // Each reply records the id of the post it belongs to, read again
                                // from the post object.
                                replyInfo.setDynamicsId(dynamicsObject.getString("id"));
                                replyInfo.setId(replyObject.getString("id"));
                                replyInfo.setUid(replyObject.getString("uid"));
                                // comment, reply_nickname and reply_pic are optional. When one is
                                // missing or JSON null its setter is not called, and ReplyInfo
                                // keeps its initial value.
                                if(!replyObject.isNull("comment")){
                                    replyInfo.setComment(replyObject.getString("comment"));
                                }
                                replyInfo.setDateline(replyObject.getString("dateline"));
                                replyInfo.setRpid(replyObject.getString("rpid"));
                                replyInfo.setNickname(replyObject.getString("nickname"));
                                replyInfo.setPic(replyObject.getString("pic"));
                                if(!replyObject.isNull("reply_nickname")){
                                    replyInfo.setReply_nickname(replyObject.getString("reply_nickname"));
                                }
                                if(!replyObject.isNull("reply_pic")){
                                    replyInfo.setReply_pic(replyObject.getString("reply_pic"));
                                }
                                replyInfos.add(replyInfo);
                            }
                            dynamicsInfo.setReplylist(replyInfos);
                        }
                        dynamicsInfos.add(dynamicsInfo);
                    }
                        // The post list is set even when list is an empty array, giving an empty
                        // list rather than null.
                        homeDataInfo.setList(dynamicsInfos);
                }
                }

            }



        } else {
            homeDataInfo = null;
        }

        return homeDataInfo;
    }

    /**
     * Every field is read with opt methods, so missing keys give 0, 0L or empty strings instead of
     * throwing. When data is missing or not an object, the unfilled AppVersionInfo is returned;
     * null is returned only for a non-200 code.
     */
    public AppVersionInfo parserVersion(LoadDataListener<AppVersionInfo> listener) throws JSONException {
        AppVersionInfo versionInfo = new AppVersionInfo();
        int code = parserBaseResponse(listener);
        if (code == 200) {
           JSONObject dataObject = jsonObject.optJSONObject("data");
            if(dataObject!=null){
                versionInfo.setId(dataObject.optInt("id"));
                versionInfo.setClient_type(dataObject.optInt("client_type"));
                versionInfo.setVersion_id(dataObject.optInt("version_id"));
                versionInfo.setVersion_mini(dataObject.optString("version_mini"));
                versionInfo.setVersion_code(dataObject.optString("version_code"));
                versionInfo.setType(dataObject.optInt("type"));
                versionInfo.setApk_url(dataObject.optString("apk_url"));
                versionInfo.setUpgrade_point(dataObject.optString("upgrade_point"));
                versionInfo.setStatus(dataObject.optInt("status"));
                versionInfo.setDateline(dataObject.optLong("dateline"));
                versionInfo.setUpdateline(dataObject.optLong("updateline"));
                versionInfo.setIs_update(dataObject.optInt("is_update"));
            }
        } else {
            versionInfo = null;
        }

        return versionInfo;
    }

}
