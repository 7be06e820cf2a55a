/*
 * Turns JSON responses for notifications, help articles and the current user's profile into entity
 * objects. Each parser method first calls parserBaseResponse with the listener, reads the
 * inherited jsonObject only when the returned code is 200, and returns null for any other code.
 * Fields read with opt* calls fall back to defaults when absent. Fields read with get* calls are
 * required, so a missing one throws JSONException to the caller.
 */
package ding.ding.school.parserhelpers;

import ding.ding.school.model.ModelInterfaces.LoadDataListener;
import ding.ding.school.model.entity.HelpInfo;
import ding.ding.school.model.entity.NotificationInfo;
import ding.ding.school.model.entity.PageInfo;
import ding.ding.school.model.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAndNoticeParserHelper extends BaseParserHelper {
    public MyAndNoticeParserHelper(String jsonString) throws JSONException {
        super(jsonString);
    }

    /**
     * Returns null for a non-200 code. With code 200 but no data object, an empty PageInfo comes
     * back with no counts and no list set. With data but no list array, the counts are set and the
     * notification list is empty.
     */
    public PageInfo parserGetNoticeResult(LoadDataListener listener) throws JSONException {
        int code = parserBaseResponse(listener);
        PageInfo pageInfo = new PageInfo();
        if (code != 200) {
            pageInfo = null;
        } else {
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                pageInfo.setTotalcount(data.optInt("totalcount"));
                pageInfo.setTotalpages(data.optInt("totalpages"));
                JSONArray noticeArray = data.optJSONArray("list");
                List<NotificationInfo> list = new ArrayList<NotificationInfo>();
                pageInfo.setNotificationList(list);
                if (noticeArray != null) {
                    for (int i = 0; i < noticeArray.length(); i++) {
                        NotificationInfo info = new NotificationInfo();
                        // getJSONObject throws if an entry is not an object, so one bad entry
                        // aborts the whole page instead of being skipped.
                        JSONObject object = noticeArray.getJSONObject(i);
                        info.setDateline(object.optLong("dateline"));
                        info.setClassid(object.optInt("classid"));
                        info.setFromid(object.optInt("fromid"));
                        info.setId(object.optLong("id"));
                        info.setMessage(object.optString("message"));
                        info.setModul(object.optString("modul"));
                        info.setModulid(object.optInt("modulid"));
                        info.setNew(object.optInt("new"));
                        info.setToid(object.optInt("toid"));
                        info.setSubject(object.optString("subject"));
                        // isNull is true both when the key is missing and when it holds JSON null;
                        // either way the setter is skipped and the field keeps its default.
                        if (!object.isNull("class_name")) {
                            info.setClass_name(object.optString("class_name"));
                        }
                        if (!object.isNull("class_year")) {
                            info.setClass_year(object.optString("class_year"));
                        }
                        list.add(info);
                    }
                }
            }
        }
        return pageInfo;
    }

    public List<HelpInfo> parserGetHelpListResult(LoadDataListener listener) throws JSONException {
        List<HelpInfo> list;
        int code = parserBaseResponse(listener);
        if (code != 200) {
            list = null;
        } else {
            list = new ArrayList<HelpInfo>();
            // Here data is read directly as an array, not as an object as in the notice parser; a
            // missing or non-array data gives an empty list, not null.
            JSONArray helpArray = jsonObject.optJSONArray("data");
            if (helpArray != null) {
                for (int i = 0; i < helpArray.length(); i++) {
                    HelpInfo info = new HelpInfo();
                    // optJSONObject gives null for an entry that is not an object; such an entry
                    // still adds a HelpInfo with no fields set, so the list length always equals
                    // the array length.
                    JSONObject object = helpArray.optJSONObject(i);
                    if (object != null) {
                        info.setId(object.optInt("id"));
                        info.setBody(object.optString("body"));
                        info.setPubdate(object.optLong("pubdate"));
                        info.setTitle(object.optString("title"));
                    }
                    list.add(info);
                }
            }
        }
        return list;
    }

    public UserInfo parserGetUserInfoResult(LoadDataListener<UserInfo> listener) throws JSONException {
        UserInfo userInfo = new UserInfo();
        int code = parserBaseResponse(listener);
        if (code != 200) {
            userInfo = null;
        } else {
            JSONObject data = jsonObject.getJSONObject("data");
            if (data != null) {
                userInfo.setUid(data.optInt("id"));
                userInfo.setType(data.optInt("type"));
                // Every string field uses getString, so a response missing any of them throws
                // JSONException instead of returning a partial user; id and type fall back to 0.
                userInfo.setSchoolid(data.getString("schoolid"));
                userInfo.setClassallid(data.getString("classallid"));
                userInfo.setBinduid(data.getString("binduid"));
                userInfo.setSubjectallid(data.getString("subjectallid"));
                userInfo.setMobile(data.getString("mobile"));
                userInfo.setName(data.getString("name"));
                userInfo.setNickname(data.getString("nickname"));
                userInfo.setSex(data.getString("sex"));
            }
        }
        return userInfo;
    }
}
