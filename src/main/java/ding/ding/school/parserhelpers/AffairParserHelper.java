/*
 * Turns JSON responses about class duty days, duty weeks, week scores, grade rankings and week
 * set-ups into model objects. Each public method first passes its LoadDataListener to the
 * inherited parserBaseResponse and returns null unless the code is 200; it then reads the "data"
 * object of the inherited jsonObject. Nested records are built by private helpers: parserDutyInfo
 * for day entries, parserDutyWeekInfo for week records, parserWeekInfo for week entries and
 * parserCutSubjectInfo for cut-subject items, with both week helpers calling the cut-subject one.
 * Keys read with get methods must be present or a JSONException ends the whole parse, while opt
 * reads and isNull guards fall back to defaults or leave fields unset.
 */
package ding.ding.school.parserhelpers;

import android.text.TextUtils;

import ding.ding.school.model.ModelInterfaces.LoadDataListener;
import ding.ding.school.model.entity.ClassInfo;
import ding.ding.school.model.entity.MenuInfo;
import ding.ding.school.model.entity.StudentInfo;
import ding.ding.school.model.entity.dutyentity.CutSubjectInfo;
import ding.ding.school.model.entity.dutyentity.DutyDayInfo;
import ding.ding.school.model.entity.dutyentity.DutyListInfo;
import ding.ding.school.model.entity.dutyentity.DutyWeekInfo;
import ding.ding.school.model.entity.dutyentity.WeekCutSetInfo;
import ding.ding.school.model.entity.dutyentity.WeekInfo;
import ding.ding.school.model.entity.dutyentity.WeekSetInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields of its own; each public method reads the inherited jsonObject afresh, and all
 * nesting rules live in the four private helpers at the end.
 */
public class AffairParserHelper extends BaseParserHelper {

    /**
     * The response text goes to the base class, which supplies the jsonObject field and the
     * parserBaseResponse method that every parser below relies on.
     */
    public AffairParserHelper(String json) throws JSONException {
        super(json);
    }

    /**
     * 当前的值日
     */
    public DutyDayInfo parserShowDutydayResult(LoadDataListener listener) throws JSONException {
        // Only code 200 continues; any other code yields null, so callers must null-check the
        // result.
        int code = super.parserBaseResponse(listener);
        if (code != 200) {
            return null;
        }
        // Here "data" is itself the single day entry rather than a wrapper holding a list, and
        // getJSONObject throws JSONException if it is missing or not an object.
        JSONObject dataJson = jsonObject.getJSONObject("data");
        return parserDutyInfo(dataJson);
    }

    /**
     * Builds the day-duty list: header flags from "data" plus one DutyDayInfo per element of
     * "data.list", each parsed by the same helper the single-day response uses.
     */
    public DutyListInfo parserGetDutydayResult(LoadDataListener listener) throws JSONException {
        DutyListInfo dutyListInfo = null;
        int code = super.parserBaseResponse(listener);
        if (code != 200) {
            return null;
        }
        dutyListInfo = new DutyListInfo();
        JSONObject dataJson = jsonObject.getJSONObject("data");
        // usertype and ismaster are always set, to 0 and false when absent; the three fields below
        // are set only when the key exists and is not JSON null, so otherwise DutyListInfo keeps
        // its own default.
        dutyListInfo.setUsertype(dataJson.optInt("usertype"));
        dutyListInfo.setIsmaster(dataJson.optBoolean("ismaster"));
        if (!dataJson.isNull("isdutyweekuser")) {
            dutyListInfo.setIsdutyweekuser(dataJson.optBoolean("isdutyweekuser"));
        }
        if (!dataJson.isNull("class_year")) {
            dutyListInfo.setClass_year(dataJson.optString("class_year"));
        }
        if (!dataJson.isNull("class_name")) {
            dutyListInfo.setClass_name(dataJson.optString("class_name"));
        }
        // A missing "list" leaves setList uncalled, while an empty array sets an empty list; an
        // element lacking id, remark or sort makes parserDutyInfo throw, and the whole call fails
        // instead of returning a partial list.
        JSONArray listJson = dataJson.optJSONArray("list");
        if (listJson != null) {
            List<DutyDayInfo> dutyList = new ArrayList<DutyDayInfo>();
            for (int i = 0; i < listJson.length(); i++) {
                JSONObject jsonObj = listJson.getJSONObject(i);
                DutyDayInfo dutyDayInfo = this.parserDutyInfo(jsonObj);
                dutyList.add(dutyDayInfo);
            }
            dutyListInfo.setList(dutyList);
        }

        return dutyListInfo;
    }

    /**
     * 班级值周统计
     */
    public DutyListInfo parserGetClassWeekPointResult(LoadDataListener listener) throws JSONException {
        // Same header as the day list minus class name and year; the entries are week records and
        // go to setWeekList, not setList.
        DutyListInfo dutyListInfo = null;
        int code = super.parserBaseResponse(listener);
        if (code != 200) {
            return null;
        }
        dutyListInfo = new DutyListInfo();
        JSONObject dataJson = jsonObject.getJSONObject("data");
        dutyListInfo.setUsertype(dataJson.optInt("usertype"));
        dutyListInfo.setIsmaster(dataJson.optBoolean("ismaster"));
        if (!dataJson.isNull("isdutyweekuser")) {
            dutyListInfo.setIsdutyweekuser(dataJson.optBoolean("isdutyweekuser"));
        }

        JSONArray listJson = dataJson.optJSONArray("list");
        if (listJson != null) {
            List<DutyWeekInfo> dutyList = new ArrayList<DutyWeekInfo>();
            for (int i = 0; i < listJson.length(); i++) {
                JSONObject jsonObj = listJson.getJSONObject(i);
                DutyWeekInfo dutyWeekInfo = this.parserDutyWeekInfo(jsonObj);
                dutyList.add(dutyWeekInfo);
            }
            dutyListInfo.setWeekList(dutyList);
        }

        return dutyListInfo;
    }

    /**
     * Returns the ranking as a bare list of ClassInfo instead of a DutyListInfo; null means a
     * non-200 code, while a missing "sortlist" gives an empty list.
     */
    public List<ClassInfo> parserGetGradeWeekPointResult(LoadDataListener listener) throws JSONException {
        List<ClassInfo> listInfo = null;
        int code = super.parserBaseResponse(listener);
        if (code != 200) {
            return null;
        }
        listInfo = new ArrayList<ClassInfo>();
        JSONObject dataJson = jsonObject.getJSONObject("data");
        // 其他参数
        int weekplanid = dataJson.optInt("weekplanid");
        // Every class gets the same top-level weekplanid: with weekplanid 5 and a sortlist of two
        // classes, both ClassInfo objects carry 5, and an absent weekplanid gives 0.
        JSONArray listJson = dataJson.optJSONArray("sortlist");
        if (listJson != null) {
            for (int i = 0; i < listJson.length(); i++) {
                JSONObject classObject = listJson.getJSONObject(i);
                ClassInfo classInfo = new ClassInfo();
                classInfo.setWeekplanid(weekplanid);
                // All fields here use opt readers, so a sortlist entry with missing keys yields
                // zeros and empty strings instead of an exception.
                classInfo.setId(classObject.optInt("classid"));
                classInfo.setName(classObject.optString("class_name"));
                classInfo.setYear(classObject.optString("class_year"));
                classInfo.setPinits(classObject.optInt("points"));
                classInfo.setCursort(classObject.optInt("cursort"));
                listInfo.add(classInfo);
            }
        }
        return listInfo;
    }

    /**
     * Lighter variant of the class week statistics: only usertype is copied from the header, with
     * the same per-entry week parsing.
     */
    public DutyListInfo parserGetDutyWeekResult(LoadDataListener listener) throws JSONException {
        DutyListInfo dutyListInfo = null;
        int code = super.parserBaseResponse(listener);
        if (code != 200) {
            return null;
        }
        dutyListInfo = new DutyListInfo();
        JSONObject dataJson = jsonObject.getJSONObject("data");
        dutyListInfo.setUsertype(dataJson.optInt("usertype"));
        JSONArray listJson = dataJson.optJSONArray("list");
        if (listJson != null) {
            List<DutyWeekInfo> dutyList = new ArrayList<DutyWeekInfo>();
            for (int i = 0; i < listJson.length(); i++) {
                JSONObject jsonObj = listJson.getJSONObject(i);
                DutyWeekInfo dutyWeekInfo = parserDutyWeekInfo(jsonObj);
                dutyList.add(dutyWeekInfo);
            }
            dutyListInfo.setWeekList(dutyList);
        }

        return dutyListInfo;
    }

    /**
     * Builds the week set-up from "data": the plan id, a student list carrying each student's week
     * entries, and a class list.
     */
    public WeekSetInfo parserGetDutyWeekSetResult(LoadDataListener listener) throws JSONException {
        WeekSetInfo weekSetInfo = null;
        int code = super.parserBaseResponse(listener);
        if (code != 200) {
            return null;
        }
        weekSetInfo = new WeekSetInfo();
        JSONObject dataJson = jsonObject.getJSONObject("data");
        weekSetInfo.setWeekplanid(dataJson.optInt("weekplanid"));
        // 学生信息
        JSONArray studentlistArray = dataJson.optJSONArray("studentlist");
        if (studentlistArray != null) {
            List<StudentInfo> studentList = new ArrayList<StudentInfo>();
            for (int i = 0; i < studentlistArray.length(); i++) {
                StudentInfo info = new StudentInfo();
                JSONObject studentObj = studentlistArray.getJSONObject(i);
                // name, nickname and sex are read with getString, so a student object lacking any
                // of them throws JSONException; the id falls back to 0 and selclassallid to an
                // empty string.
                info.setId(studentObj.optInt("studentid"));
                info.setName(studentObj.getString("name"));
                info.setNickname(studentObj.getString("nickname"));
                info.setSex(studentObj.getString("sex"));
                info.setSelclassallid(studentObj.optString("selclassallid", ""));
                // 学生值周信息
                List<WeekInfo> weeklist = new ArrayList<WeekInfo>();
                // Unlike the outer lists, each student always receives a weeklist, empty when
                // "weeklist" is absent, so consumers need not null-check it.
                JSONArray weeklistArray = studentObj.optJSONArray("weeklist");
                if (weeklistArray != null) {
                    for (int j = 0; j < weeklistArray.length(); j++) {
                        JSONObject jsonObj = weeklistArray.getJSONObject(j);
                        WeekInfo wkinfo = parserWeekInfo(jsonObj);
                        weeklist.add(wkinfo);
                    }
                }
                info.setWeeklist(weeklist);
                studentList.add(info);
            }
            weekSetInfo.setStudentlist(studentList);
        }
        // 班级数组信息
        JSONArray classlistArray = dataJson.optJSONArray("classlist");
        if (classlistArray != null) {
            List<ClassInfo> classList = new ArrayList<ClassInfo>();
            for (int i = 0; i < classlistArray.length(); i++) {
                ClassInfo info = new ClassInfo();
                JSONObject classObj = classlistArray.getJSONObject(i);
                // Class entries here require classid, class_name and class_year and a missing key
                // aborts the parse, whereas the grade ranking reads the same keys leniently.
                info.setId(classObj.getInt("classid"));
                info.setName(classObj.getString("class_name"));
                info.setYear(classObj.getString("class_year"));
                classList.add(info);
            }
            weekSetInfo.setClasslist(classList);
        }
        return weekSetInfo;
    }

    /**
     * Builds the cut set-up for one week from "data.weekdata", which must be present since
     * getJSONObject throws otherwise.
     */
    public WeekCutSetInfo parserGetDutyWeekCutSetResult(LoadDataListener listener) throws JSONException {
        WeekCutSetInfo weekCutSetInfo = null;
        int code = super.parserBaseResponse(listener);
        if (code != 200) {
            return null;
        }
        weekCutSetInfo = new WeekCutSetInfo();
        JSONObject dataJson = jsonObject.getJSONObject("data");
        weekCutSetInfo.setWeekplanid(dataJson.optInt("weekplanid"));
        JSONObject weekdataObj = dataJson.getJSONObject("weekdata");
        // weekid, studentid and dateline default to 0 when absent.
        weekCutSetInfo.setWeekid(weekdataObj.optInt("weekid"));
        weekCutSetInfo.setStudentid(weekdataObj.optInt("studentid"));
        weekCutSetInfo.setDateline(weekdataObj.optLong("dateline"));
        // 班级数组信息
        JSONArray classallitemArray = weekdataObj.optJSONArray("classallitem");
        // Both arrays parsed below come from weekdata, not from data.
        if (classallitemArray != null) {
            List<ClassInfo> classallitemList = new ArrayList<ClassInfo>();
            for (int i = 0; i < classallitemArray.length(); i++) {
                ClassInfo info = new ClassInfo();
                JSONObject classObj = classallitemArray.getJSONObject(i);
                info.setId(classObj.getInt("classid"));
                info.setName(classObj.getString("class_name"));
                info.setYear(classObj.getString("class_year"));
                classallitemList.add(info);
            }
            weekCutSetInfo.setClassallitem(classallitemList);
        }
        // Each checklist element goes through parserCutSubjectInfo, so an element with missing
        // keys becomes a default-valued entry; only an element that is not a JSON object throws,
        // from getJSONObject.
        JSONArray checklist = weekdataObj.optJSONArray("checklist");
        if (checklist != null) {
            List<CutSubjectInfo> checklistInfo = new ArrayList<CutSubjectInfo>();
            for (int i = 0; i < checklist.length(); i++) {
                CutSubjectInfo cutInfo = new CutSubjectInfo();
                JSONObject jsonObj = checklist.getJSONObject(i);
                cutInfo = parserCutSubjectInfo(jsonObj);
                checklistInfo.add(cutInfo);
            }
            weekCutSetInfo.setChecklist(checklistInfo);
        }
        return weekCutSetInfo;

    }

    /**
     * Parses one day-duty entry, shared by the single-day response and each element of the day
     * list.
     */
    private DutyDayInfo parserDutyInfo(JSONObject dataJson) throws JSONException {
        DutyDayInfo dutyDayInfo = null;
        dutyDayInfo = new DutyDayInfo();
        // id, remark and sort are mandatory: getInt and getString throw JSONException when the key
        // is missing, and getInt also when the value cannot be read as a number.
        dutyDayInfo.setId(dataJson.getInt("id"));
        dutyDayInfo.setRemark(dataJson.getString("remark"));
        dutyDayInfo.setUpdateline(dataJson.optLong("updateline"));
        dutyDayInfo.setSort(dataJson.getInt("sort"));
        if (!dataJson.isNull("classid")) {
            dutyDayInfo.setClassid(dataJson.getInt("classid"));
        }
        // optString returns an empty string for a missing key, so the TextUtils check keeps both
        // missing and empty values from overwriting the entity default.
        String studentallid = dataJson.optString("studentallid");
        if (!TextUtils.isEmpty(studentallid)) {
            dutyDayInfo.setStudentallid(studentallid);
        }
        JSONArray allstudentlist = dataJson
                .optJSONArray("allstudentlist");
        // The all-students list is always set, empty when the array is absent, whereas student_id
        // and student_name below stay unset when their arrays are missing.
        List<MenuInfo> studentlist = new ArrayList<MenuInfo>();
        if (allstudentlist != null) {
            for (int i = 0; i < allstudentlist.length(); i++) {
                JSONObject studentObject = allstudentlist
                        .optJSONObject(i);
                MenuInfo info = new MenuInfo();
                info.setId(studentObject.optInt("id"));
                info.setName(studentObject.optString("name"));
                studentlist.add(info);
            }
        }
        dutyDayInfo.setAllstudentlist(studentlist);

        // The isNull guard plus optJSONArray means a missing key, JSON null or a non-array value
        // all skip the field; elements that are not numbers become 0 through optInt.
        if (!dataJson.isNull("student_id")) {
            JSONArray studentArrry = dataJson
                    .optJSONArray("student_id");
            if (studentArrry != null) {
                List<Integer> studentids = new ArrayList<Integer>();
                for (int i = 0; i < studentArrry.length(); i++) {
                    studentids.add(studentArrry.optInt(i));
                }
                dutyDayInfo.setStudent_id(studentids);
            }
        }

        // Names come from a separate array from the ids, and the two lengths are not compared, so
        // index i in one list need not match index i in the other.
        JSONArray studentArrry = dataJson
                .optJSONArray("student_name");
        if (studentArrry != null) {
            List<String> studentNames = new ArrayList<String>();
            for (int i = 0; i < studentArrry.length(); i++) {
                studentNames.add(studentArrry.getString(i));
            }
            dutyDayInfo.setStudent_name(studentNames);
        }
        return dutyDayInfo;
    }

    /**
     * Parses one week record for the class week statistics and the duty week list, reusing the
     * week-entry and cut-subject helpers for its nested arrays.
     */
    private DutyWeekInfo parserDutyWeekInfo(JSONObject dutyObj) throws JSONException {

        DutyWeekInfo dutyWeekInfo = new DutyWeekInfo();
        dutyWeekInfo.setClassid(dutyObj.optInt("classid"));
        dutyWeekInfo.setClassid(dutyObj.optInt("classid"));
        dutyWeekInfo.setWeekplanid(dutyObj.optInt("weekplanid"));
        dutyWeekInfo.setPoints(dutyObj.optInt("points"));
        dutyWeekInfo.setCursort(dutyObj.optInt("cursort"));
        dutyWeekInfo.setClass_name(dutyObj.optString("class_name"));
        dutyWeekInfo.setClass_year(dutyObj.optString("class_year"));
        // weekname is the only mandatory scalar key here; without it getString throws
        // JSONException, while the other scalar fields default to 0 or an empty string or stay
        // unset.
        dutyWeekInfo.setWeekname(dutyObj.getString("weekname"));
        dutyWeekInfo.setStartday(dutyObj.optLong("startday"));
        dutyWeekInfo.setEndday(dutyObj.optLong("endday"));
        if (!dutyObj.isNull("id")) {
            dutyWeekInfo.setId(dutyObj.optInt("id"));
        }
        if (!dutyObj.isNull("dateline")) {
            dutyWeekInfo.setDateline(dutyObj.optLong("dateline"));
        }
        String checkallid = null;
        if (!dutyObj.isNull("checkallid")) {
            checkallid = dutyObj.getString("checkallid");
            // "checkallid" is a comma-separated string of integers, for example "3,7,12" or
            // "3, 7, 12" becomes [3, 7, 12]. Pieces are trimmed, and empty ones, as in "", are
            // skipped.
            String[] idArray = checkallid.split(",");
            if (idArray != null) {
                List<Integer> idList = new ArrayList<Integer>();
                for (int i = 0; i < idArray.length; i++) {
                    if (!idArray[i].trim().isEmpty()) {
                        // A piece that is not an integer, such as the "x" in "3,x", makes
                        // Integer.parseInt throw NumberFormatException, which leaves this method
                        // even though it declares only JSONException.
                        idList.add(Integer.parseInt(idArray[i].trim()));
                    }

                }
                dutyWeekInfo.setCheckallid(idList);
            }
        }

        // checkallitem is kept as the raw string, with an empty string when absent.
        dutyWeekInfo.setCheckallitem(dutyObj.optString("checkallitem"));

        // Cut-subject items for the week come from "cut_subject" and are parsed exactly like those
        // in the cut set-up and in week entries.
        JSONArray array = dutyObj.optJSONArray("cut_subject");
        if (array != null) {
            List<CutSubjectInfo> cutInfolist = new ArrayList<CutSubjectInfo>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject cutObj = array.getJSONObject(i);
                CutSubjectInfo cutInfo = parserCutSubjectInfo(cutObj);
                cutInfolist.add(cutInfo);
            }
            dutyWeekInfo.setCut_subject(cutInfolist);
        }

        // weeklist and curweek share one shape and both go through parserWeekInfo, but land in
        // separate fields; each is set only when its key holds an array.
        if (!dutyObj.isNull("weeklist")) {
            JSONArray weekArray = dutyObj.optJSONArray("weeklist");
            if (weekArray != null) {
                List<WeekInfo> weekList = new ArrayList<WeekInfo>();
                for (int i = 0; i < weekArray.length(); i++) {
                    JSONObject weekobj = weekArray.getJSONObject(i);
                    WeekInfo info = parserWeekInfo(weekobj);
                    weekList.add(info);
                }
                dutyWeekInfo.setWeekList(weekList);
            }
        }

        if (!dutyObj.isNull("curweek")) {
            JSONArray weekArray = dutyObj.optJSONArray("curweek");
            if (weekArray != null) {
                List<WeekInfo> weekList = new ArrayList<WeekInfo>();
                for (int i = 0; i < weekArray.length(); i++) {
                    JSONObject weekobj = weekArray.getJSONObject(i);
                    WeekInfo info = parserWeekInfo(weekobj);
                    weekList.add(info);
                }
                dutyWeekInfo.setCurweek(weekList);
            }
        }

        return dutyWeekInfo;
    }

    /**
     * Parses one cut-subject item using only lenient readers, so a missing key never throws here;
     * it is shared by the cut set-up, week records and week entries.
     */
    private CutSubjectInfo parserCutSubjectInfo(JSONObject cutObj) throws JSONException {

        CutSubjectInfo cutInfo = new CutSubjectInfo();
        // id and dateline are set only when present and non-null, while checkid and points default
        // to 0 and remark to an empty string.
        if (!cutObj.isNull("id")) {
            cutInfo.setId(cutObj.optInt("id"));
        }
        cutInfo.setCheckid(cutObj.optInt("checkid"));
        cutInfo.setPoints(cutObj.optInt("points"));
        cutInfo.setRemark(cutObj.optString("remark", ""));
        if (!cutObj.isNull("dateline")) {
            cutInfo.setDateline(cutObj.optLong("dateline"));
        }

        // optString without a fallback also gives an empty string for a missing subject.
        cutInfo.setSubject(cutObj.optString("subject"));

        return cutInfo;
    }

    /**
     * Parses one week entry with every scalar guarded by isNull, so any subset of keys is accepted
     * and absent ones keep the entity defaults.
     */
    private WeekInfo parserWeekInfo(JSONObject object) throws JSONException {
        WeekInfo info = new WeekInfo();
        if (!object.isNull("weekid")) {
            info.setWeekid(object.optInt("weekid"));
        }

        if (!object.isNull("studentid")) {
            info.setStudentid(object.optInt("studentid"));
        }
        if (!object.isNull("student_name")) {
            info.setStudent_name(object.optString("student_name"));
        }
        if (!object.isNull("dateline")) {
            info.setDateline(object.optLong("dateline"));
        }

        if (!object.isNull("classid")) {
            info.setClassid(object.optInt("classid"));
        }

        if (!object.isNull("class_name")) {
            info.setClass_name(object.optString("class_name"));
        }

        if (!object.isNull("class_year")) {
            info.setClass_year(object.optString("class_year"));
        }

        // classallid and classallitem are always set, falling back to an empty string instead of
        // being left unset.
        info.setClassallid(object.optString("classallid", ""));

        info.setClassallitem(object.optString("classallitem", ""));

        if (!object.isNull("cutpoints")) {
            JSONArray cutList = object.optJSONArray("cutpoints");
            if (cutList != null) {
                List<CutSubjectInfo> cutPoints = new ArrayList<CutSubjectInfo>();
                for (int i = 0; i < cutList.length(); i++) {
                    // This local jsonObject shadows the inherited response field inside the loop
                    // and holds one cutpoints element, so code added here that needs the whole
                    // response cannot reach it by this name.
                    JSONObject jsonObject = cutList.getJSONObject(i);
                    CutSubjectInfo subjectInfo = parserCutSubjectInfo(jsonObject);
                    cutPoints.add(subjectInfo);
                }
                info.setCutpoints(cutPoints);
            }
        }
        return info;
    }
}
