/*
 * Turns study-related JSON responses (exam scores, per-student and per-class results, score
 * trends, a teacher's classes and subjects, and homework) into entity objects. Every public method
 * calls parserBaseResponse with the listener and reads the inherited jsonObject only when it
 * returns 200. On any other code, parserGetHomeWorkDoneResult returns that code without touching
 * its arguments, and every other method returns null. Shared private helpers build the common
 * parts: getScoreBaseInfo for exam header fields, and getHomeWorkInfo and setHomeWorkInfo for
 * homework records, which share one field mapping. Required fields are read with get* calls and
 * throw JSONException when absent, while opt* calls supply defaults.
 */
package ding.ding.school.parserhelpers;

import android.text.TextUtils;

import ding.ding.school.model.ModelInterfaces.LoadDataListener;
import ding.ding.school.model.entity.BannerInfo;
import ding.ding.school.model.entity.ClassInfo;
import ding.ding.school.model.entity.HomeWorkInfo;
import ding.ding.school.model.entity.HomeWrokListInfo;
import ding.ding.school.model.entity.MenuInfo;
import ding.ding.school.model.entity.ScoreInfo;
import ding.ding.school.model.entity.ScoreTrendInfo;
import ding.ding.school.model.entity.StudentInfo;
import ding.ding.school.model.entity.SubjectInfo;
import ding.ding.school.model.entity.TrendInfo;
import ding.ding.school.model.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudyParserHelper extends BaseParserHelper {
    public StudyParserHelper(String jsonString) throws JSONException {
        super(jsonString);
    }

    /**
     * Each data entry becomes a ScoreInfo whose subjects come from its subject array in array
     * order. A missing required header field or a non-object entry throws and discards the whole
     * result.
     */
    public List<ScoreInfo> parserGetScoreResult(LoadDataListener listener) throws JSONException {
        int code = parserBaseResponse(listener);
        List<ScoreInfo> list = new ArrayList<ScoreInfo>();
        if (code != 200) {
            list = null;
        } else {
            JSONArray array = jsonObject.getJSONArray("data");
            for (int j = 0; j < array.length(); j++) {
                JSONObject object = array.getJSONObject(j);
                ScoreInfo info = getScoreBaseInfo(object);
                String[] subjectallids = info.getSubjectallid().split(",");
                if (subjectallids != null) {
                    JSONArray subjectArray = object.getJSONArray("subject");
                    List<SubjectInfo> subjectInfos = new ArrayList<SubjectInfo>();
                    // Missing subjectid or scoreid gives 0, and missing name or score gives an
                    // empty string, via the opt* defaults.
                    for (int i = 0; i < subjectArray.length(); i++) {
                        JSONObject subjectObj = subjectArray.getJSONObject(i);
                        SubjectInfo subjectInfo = new SubjectInfo();
                        subjectInfo.setSubjectid(subjectObj.optInt("subjectid"));
                        subjectInfo.setName(subjectObj.optString("name"));
                        subjectInfo.setScoreid(subjectObj.optInt("scoreid"));
                        subjectInfo.setScore(subjectObj.optString("score"));
                        subjectInfos.add(subjectInfo);
                    }
                    info.setSubject(subjectInfos);
                }
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Unlike parserGetScoreResult, subject here is an object keyed by subject id. Its entries are
     * visited in the order of the comma-separated subjectallid, not in JSON order.
     */
    public List<ScoreInfo> parserGetClassScoreResult(LoadDataListener listener) throws JSONException {
        int code = parserBaseResponse(listener);
        List<ScoreInfo> list = new ArrayList<ScoreInfo>();
        if (code != 200) {
            list = null;
        } else {
            JSONArray array = jsonObject.getJSONArray("data");
            for (int j = 0; j < array.length(); j++) {
                JSONObject object = array.getJSONObject(j);
                ScoreInfo info = getScoreBaseInfo(object);
                String[] subjectallids = info.getSubjectallid().split(",");
                if (subjectallids != null) {
                    JSONObject subjectjsonObject = object.getJSONObject("subject");
                    List<SubjectInfo> subjectInfos = new ArrayList<SubjectInfo>();
                    // Example: subjectallid "3,5," splits into "3" and "5", because split drops
                    // trailing empty pieces. So subject."3" and subject."5" are read and get
                    // subjectid 3 and 5. A listed id with no matching key throws JSONException. A
                    // piece that is not a plain integer, such as " 5" with a space, makes parseInt
                    // throw NumberFormatException, which the throws clause does not declare.
                    for (String subjectallid : subjectallids) {
                        JSONObject subject = subjectjsonObject.getJSONObject(subjectallid);
                        SubjectInfo subjectInfo = new SubjectInfo();
                        subjectInfo.setSubjectid(Integer.parseInt(subjectallid));
                        // max, min and avg are all required here and kept as strings, while the
                        // trend parser reads them as doubles with 0 defaults.
                        subjectInfo.setName(subject.getString("name"));
                        subjectInfo.setMax(subject.getString("max"));
                        subjectInfo.setMin(subject.getString("min"));
                        subjectInfo.setAvg(subject.getString("avg"));
                        subjectInfos.add(subjectInfo);
                    }
                    info.setSubject(subjectInfos);
                }
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Returns the exam header plus, when list is non-empty, each student's total and per-subject
     * scores.
     */
    public ScoreInfo parserGetScoreDetailResult(LoadDataListener listener) throws JSONException {
        ScoreInfo scoreInfo;
        int code = parserBaseResponse(listener);
        if (code != 200) {
            scoreInfo = null;
        } else {
            JSONObject object = jsonObject.getJSONObject("data");
            scoreInfo = getScoreBaseInfo(object);
            // Reading list as text first lets an empty-string value skip the array parse, which
            // would throw on a string. In that case setList is never called and the list keeps its
            // default.
            String listStr = object.getString("list");
            if (!TextUtils.isEmpty(listStr)) {
                JSONArray array = object.getJSONArray("list");
                List<StudentInfo> studentInfos = new ArrayList<StudentInfo>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject studentObj = array.getJSONObject(i);
                    StudentInfo studentInfo = new StudentInfo();
                    // A missing or non-numeric score_sum is stored as -1 instead of 0, so an
                    // absent total stays distinct from a real total of 0.
                    studentInfo.setScore_sum(studentObj.optInt("score_sum", -1));
                    studentInfo.setStudentid(studentObj.getInt("studentid"));
                    studentInfo.setStudent_name(studentObj.getString("student_name"));
                    JSONArray subjectArray = studentObj.getJSONArray("subject");
                    List<SubjectInfo> subjects = new ArrayList<SubjectInfo>();
                    for (int j = 0; j < subjectArray.length(); j++) {
                        JSONObject subjectObj = subjectArray.getJSONObject(j);
                        SubjectInfo subjectInfo = new SubjectInfo();
                        subjectInfo.setSubjectid(subjectObj.getInt("subjectid"));
                        subjectInfo.setName(subjectObj.getString("name"));
                        subjectInfo.setScoreid(subjectObj.getInt("scoreid"));
                        subjectInfo.setScore(subjectObj.getString("score"));
                        subjects.add(subjectInfo);
                    }
                    studentInfo.setSubject(subjects);
                    studentInfos.add(studentInfo);
                }
                scoreInfo.setList(studentInfos);
            }
        }
        return scoreInfo;
    }

    /**
     * Reads one student's result for one exam; the same empty-string test on list decides whether
     * per-subject scores are set.
     */
    public StudentInfo parserGetStudentScoreResult(LoadDataListener listener) throws JSONException {
        StudentInfo studentInfo;
        int code = parserBaseResponse(listener);
        if (code != 200) {
            studentInfo = null;
        } else {
            JSONObject object = jsonObject.getJSONObject("data");
            studentInfo = new StudentInfo();
            studentInfo.setId(object.getInt("id"));
            studentInfo.setName(object.getString("name"));
            studentInfo.setExamtime(object.getString("examtime"));
            studentInfo.setStudent_name(object.getString("student_name"));
            String listStr = object.getString("list");
            if (!TextUtils.isEmpty(listStr)) {
                JSONArray subjectArray = object.getJSONArray("list");
                List<SubjectInfo> subjects = new ArrayList<SubjectInfo>();
                for (int j = 0; j < subjectArray.length(); j++) {
                    JSONObject subjectObj = subjectArray.getJSONObject(j);
                    SubjectInfo subjectInfo = new SubjectInfo();
                    subjectInfo.setId(subjectObj.getInt("id"));
                    subjectInfo.setScore(subjectObj.getString("score"));
                    subjectInfo.setSubjectid(subjectObj.getInt("subjectid"));
                    // Subject names here come from the key subjecet_name, not name as in the other
                    // score parsers.
                    subjectInfo.setName(subjectObj.getString("subjecet_name"));
                    subjects.add(subjectInfo);
                }
                studentInfo.setSubject(subjects);
            }
        }

        return studentInfo;
    }


    /**
     * Builds a UserInfo that holds only a teacher's classes and subjects; no profile fields are
     * set.
     */
    public UserInfo parserGetTeacherMultiResult(LoadDataListener listener) throws JSONException {
        UserInfo userInfo;
        int code = parserBaseResponse(listener);
        if (code != 200) {
            userInfo = null;
        } else {
            JSONObject object = jsonObject.getJSONObject("data");
            userInfo = new UserInfo();
            int class_num = object.getInt("class_num");
            // class_num only gates the read. A value of 0 leaves the class list unset, not empty.
            // Any other value reads the class array, and the array's length, not class_num,
            // decides how many classes are added. With a nonzero count the class array must exist
            // or JSONException is thrown.
            if (class_num != 0) {
                JSONArray classArray = object.getJSONArray("class");
                List<ClassInfo> classes = new ArrayList<ClassInfo>();
                for (int j = 0; j < classArray.length(); j++) {
                    JSONObject classObj = classArray.getJSONObject(j);
                    ClassInfo info = new ClassInfo();
                    // classid falls back to 0, but class_year and class_name are required.
                    info.setId(classObj.optInt("classid"));
                    info.setYear(classObj.getString("class_year"));
                    info.setName(classObj.getString("class_name"));
                    classes.add(info);
                }
                userInfo.setClasss(classes);
            }
            int subject_num = object.getInt("subject_num");
            if (subject_num != 0) {
                JSONArray subjectArray = object.getJSONArray("subject");
                List<SubjectInfo> subjects = new ArrayList<SubjectInfo>();
                for (int j = 0; j < subjectArray.length(); j++) {
                    JSONObject subjectObj = subjectArray.getJSONObject(j);
                    SubjectInfo subjectInfo = new SubjectInfo();
                    // The subject id goes into setId, not setSubjectid as in the score parsers.
                    subjectInfo.setId(subjectObj.getInt("subjectid"));
                    subjectInfo.setName(subjectObj.getString("subject_name"));
                    subjects.add(subjectInfo);
                }
                userInfo.setSubjects(subjects);
            }
        }

        return userInfo;
    }

    /**
     * Each data entry yields one subject's exam count and its max, min and avg; any of those three
     * that is missing or non-numeric becomes 0.
     */
    public List<ScoreTrendInfo> parserGetScoreTrendResult(LoadDataListener listener) throws JSONException {
        List<ScoreTrendInfo> trendInfos;
        int code = parserBaseResponse(listener);
        if (code != 200) {
            trendInfos = null;
        } else {
            JSONArray subjectArray = jsonObject.getJSONArray("data");
            trendInfos = new ArrayList<ScoreTrendInfo>();
            for (int j = 0; j < subjectArray.length(); j++) {
                JSONObject subjectObj = subjectArray.getJSONObject(j);
                ScoreTrendInfo info = new ScoreTrendInfo();
                info.setSubjectid(subjectObj.getInt("subjectid"));
                info.setName(subjectObj.getString("name"));
                info.setExamcount(subjectObj.getInt("examcount"));
                info.setMax(subjectObj.optDouble("max", 0));
                info.setMin(subjectObj.optDouble("min", 0));
                info.setAvg(subjectObj.optDouble("avg", 0));
                trendInfos.add(info);
            }
        }


        return trendInfos;
    }

    public TrendInfo parserGetSubjectTrendResult(LoadDataListener listener) throws JSONException {
        TrendInfo subjectTrendInfo;
        int code = parserBaseResponse(listener);
        if (code != 200) {
            subjectTrendInfo = null;
        } else {
            subjectTrendInfo = new TrendInfo();
            JSONObject subjectObj = jsonObject.getJSONObject("data");
            subjectTrendInfo.setSubjectname(subjectObj.getString("subjectname"));
            // The banner object is required; its avg defaults to "-" and cursort and sort to 0.
            JSONObject bannerObj = subjectObj.getJSONObject("banner");
            BannerInfo bannerInfo = new BannerInfo();
            bannerInfo.setAvg(bannerObj.optString("avg", "-"));
            bannerInfo.setCursort(bannerObj.optInt("cursort", 0));
            bannerInfo.setSort(bannerObj.optInt("sort", 0));
            subjectTrendInfo.setBanner(bannerInfo);
            // themelist is optional, and setThemelist is still called below, with an empty list
            // when it is absent.
            JSONArray themeArray = subjectObj.optJSONArray("themelist");
            List<ScoreTrendInfo> trendInfos = new ArrayList<ScoreTrendInfo>();
            if (themeArray != null) {
                for (int j = 0; j < themeArray.length(); j++) {
                    JSONObject trendObj = themeArray.getJSONObject(j);
                    ScoreTrendInfo info = new ScoreTrendInfo();
                    info.setScorethemeid(trendObj.getInt("scorethemeid"));
                    // teacherid is set only when present and not JSON null; otherwise the field
                    // keeps its default.
                    if (!trendObj.isNull("teacherid")) {
                        info.setTeacherid(trendObj.getInt("teacherid"));
                    }
                    info.setName(trendObj.getString("name"));
                    info.setExamtime(trendObj.getString("examtime"));
                    // Example: an entry with neither settotalscore nor score gets a total of 100
                    // and a score of 0.
                    info.setSettotalscore(trendObj.optInt("settotalscore", 100));
                    info.setScore(trendObj.optInt("score", 0));
                    trendInfos.add(info);
                }
            }
            subjectTrendInfo.setThemelist(trendInfos);
        }


        return subjectTrendInfo;
    }

    /**
     * parserGetSubjectTrendResult runs first, so its parse errors or a non-200 result end this
     * method before userlist is read. parserBaseResponse then runs a second time on the same
     * response with the same listener.
     */
    public TrendInfo parserGetClassSubjectTrendResult(LoadDataListener listener) throws JSONException {
        TrendInfo trendInfo = parserGetSubjectTrendResult(listener);
        if (trendInfo == null) {
            trendInfo = null;
        } else {
            int code = parserBaseResponse(listener);
            if (code != 200) {
                trendInfo = null;
            } else {
                JSONObject object = jsonObject.getJSONObject("data");
                // userlist is optional; when absent, the student menu list is set empty. Each
                // entry needs studentid and name, stored as the menu item's id and name.
                JSONArray userArray = object.optJSONArray("userlist");
                List<MenuInfo> studentInfos = new ArrayList<MenuInfo>();
                if (userArray != null) {
                    for (int j = 0; j < userArray.length(); j++) {
                        JSONObject userObj = userArray.getJSONObject(j);
                        MenuInfo info = new MenuInfo();
                        info.setId(userObj.getInt("studentid"));
                        info.setName(userObj.getString("name"));
                        studentInfos.add(info);
                    }
                }
                trendInfo.setStudentMenulist(studentInfos);
            }
        }
        return trendInfo;
    }

    /**
     * Results go into the caller's objects. Students are appended, not replaced, so the lists
     * should be empty on entry; with a non-200 code nothing is touched. An exception part way
     * leaves the entries already added. Returns the code.
     */
    public int parserGetHomeWorkDoneResult(LoadDataListener listener, HomeWorkInfo homeWorkInfo, List<StudentInfo> nodoneStudents, List<StudentInfo> doneStudents) throws JSONException {
        int code = parserBaseResponse(listener);
        if (code == 200) {
            JSONObject object = jsonObject.getJSONObject("data");
            JSONObject homeworkdataObject = object.getJSONObject("homeworkdata");
            // Homework fields are written into the caller's homeWorkInfo before the student lists
            // are read, so a failure in the lists still leaves that object filled.
            setHomeWorkInfo(homeWorkInfo, homeworkdataObject);
            // list and both of its done and nodone arrays are optional; when one is absent, the
            // matching caller list is left as it was.
            JSONObject listObject = object.optJSONObject("list");
            if (listObject != null) {
                JSONArray doneArray = listObject.optJSONArray("done");
                if (doneArray != null) {

                    for (int i = 0; i < doneArray.length(); i++) {
                        JSONObject doneObj = doneArray.getJSONObject(i);
                        StudentInfo studentInfo = new StudentInfo();
                        studentInfo.setId(doneObj.getInt("userid"));
                        studentInfo.setIsdone(doneObj.getInt("isdone"));
                        studentInfo.setMobile(doneObj.getString("mobile"));
                        studentInfo.setSex(doneObj.getString("sex"));
                        studentInfo.setName(doneObj.getString("name"));
                        studentInfo.setNickname(doneObj.getString("nickname"));
                        // Only done entries read done_dateline, which falls back to 0 when
                        // missing; the nodone loop never sets it.
                        studentInfo.setDone_dateline(doneObj.optLong("done_dateline"));
                        doneStudents.add(studentInfo);
                    }
                }
                JSONArray nodoneArray = listObject.optJSONArray("nodone");
                if (nodoneArray != null) {
                    for (int i = 0; i < nodoneArray.length(); i++) {
                        JSONObject obj = nodoneArray.getJSONObject(i);
                        StudentInfo studentInfo = new StudentInfo();
                        studentInfo.setId(obj.getInt("userid"));
                        studentInfo.setIsdone(obj.getInt("isdone"));
                        studentInfo.setMobile(obj.getString("mobile"));
                        studentInfo.setSex(obj.getString("sex"));
                        studentInfo.setName(obj.getString("name"));
                        studentInfo.setNickname(obj.getString("nickname"));
                        nodoneStudents.add(studentInfo);
                    }
                }
            }
        }
        return code;
    }

    /**
     * Returns one page of homework. totalcount, totalpages, usertype and list are all required,
     * and list must be an array even when it has no entries.
     */
    public HomeWrokListInfo parserGetMyHomeWorkResult(LoadDataListener listener) throws JSONException {
        HomeWrokListInfo info;
        int code = parserBaseResponse(listener);
        if (code != 200) {
            info = null;
        } else {
            info = new HomeWrokListInfo();
            JSONObject object = jsonObject.getJSONObject("data");
            info.setTotalcount(object.getInt("totalcount"));
            info.setTotalpages(object.getInt("totalpages"));
            info.setUsertype(object.getInt("usertype"));
            JSONArray listArray = object.getJSONArray("list");
            List<HomeWorkInfo> workInfos = new ArrayList<HomeWorkInfo>();
            for (int i = 0; i < listArray.length(); i++) {
                // This local jsonObject shadows the inherited response field, so inside the loop
                // the name refers to the list entry.
                JSONObject jsonObject = listArray.getJSONObject(i);
                HomeWorkInfo workInfo = getHomeWorkInfo(jsonObject);
                workInfos.add(workInfo);
            }
            info.setList(workInfos);
        }
        return info;
    }


    public HomeWorkInfo parserGetHomeWorkDetail(LoadDataListener listener) throws JSONException {
        HomeWorkInfo homeWorkInfo;
        int code = parserBaseResponse(listener);
        if (code != 200) {
            homeWorkInfo = null;
        } else {
            JSONObject dataObject = jsonObject.getJSONObject("data");
            JSONObject homeworkdataObject = dataObject.getJSONObject("homeworkdata");
            homeWorkInfo = getHomeWorkInfo(homeworkdataObject);
            // usertype comes from the outer data object, not from homeworkdata, and is applied
            // after the record is built.
            homeWorkInfo.setUsertype(dataObject.getInt("usertype"));

        }

        return homeWorkInfo;
    }

    /**
     * Holds the same field mapping as getHomeWorkInfo but fills an existing object, so a change to
     * one mapping needs the same change in the other. The four optional keys are skipped when
     * missing or JSON null, so the target keeps any values it already had for them.
     */
    private void setHomeWorkInfo(HomeWorkInfo workInfo, JSONObject jsonObject) throws JSONException {
        workInfo.setId(jsonObject.getInt("id"));
        workInfo.setClassid(jsonObject.getInt("classid"));
        workInfo.setTeacherid(jsonObject.getInt("teacherid"));
        workInfo.setDohave(jsonObject.getInt("dohave"));
        workInfo.setDateline(jsonObject.getLong("dateline"));
        workInfo.setTitle(jsonObject.getString("title"));
        workInfo.setContent(jsonObject.getString("content"));
        workInfo.setClass_year(jsonObject.getString("class_year"));
        workInfo.setClass_name(jsonObject.getString("class_name"));
        workInfo.setTeacher_name(jsonObject.getString("teacher_name"));
        if (!jsonObject.isNull("doneid")) {
            workInfo.setDoneid(jsonObject.getInt("doneid"));
        }
        if (!jsonObject.isNull("isdone")) {
            workInfo.setIsdone(jsonObject.getInt("isdone"));
        }
        if (!jsonObject.isNull("updateline")) {
            workInfo.setUpdateline(jsonObject.getInt("updateline"));
        }
        // A present donedata must contain id, isdone and dateline. Otherwise JSONException is
        // thrown after the earlier fields were already written.
        if (!jsonObject.isNull("donedata")) {
            JSONObject donedataObject = jsonObject.getJSONObject("donedata");
            workInfo.setDonedata_id(donedataObject.getInt("id"));
            workInfo.setDonedata_isdone(donedataObject.getInt("isdone"));
            workInfo.setDonedata_dateline(donedataObject.getInt("dateline"));
        }
    }

    /**
     * Builds a fresh HomeWorkInfo, so any optional key that is skipped leaves the new object's
     * default.
     */
    private HomeWorkInfo getHomeWorkInfo(JSONObject jsonObject) throws JSONException {
        HomeWorkInfo workInfo = new HomeWorkInfo();
        workInfo.setId(jsonObject.getInt("id"));
        workInfo.setClassid(jsonObject.getInt("classid"));
        workInfo.setTeacherid(jsonObject.getInt("teacherid"));
        workInfo.setDohave(jsonObject.getInt("dohave"));
        workInfo.setDateline(jsonObject.getLong("dateline"));
        workInfo.setTitle(jsonObject.getString("title"));
        workInfo.setContent(jsonObject.getString("content"));
        workInfo.setClass_year(jsonObject.getString("class_year"));
        workInfo.setClass_name(jsonObject.getString("class_name"));
        workInfo.setTeacher_name(jsonObject.getString("teacher_name"));
        if (!jsonObject.isNull("doneid")) {
            workInfo.setDoneid(jsonObject.getInt("doneid"));
        }
        if (!jsonObject.isNull("isdone")) {
            workInfo.setIsdone(jsonObject.getInt("isdone"));
        }
        if (!jsonObject.isNull("updateline")) {
            workInfo.setUpdateline(jsonObject.getInt("updateline"));
        }
        if (!jsonObject.isNull("donedata")) {
            JSONObject donedataObject = jsonObject.getJSONObject("donedata");
            workInfo.setDonedata_id(donedataObject.getInt("id"));
            workInfo.setDonedata_isdone(donedataObject.getInt("isdone"));
            workInfo.setDonedata_dateline(donedataObject.getInt("dateline"));
        }
        return workInfo;
    }

    /**
     * Reads the exam header shared by the score parsers. All fields are required except score_sum,
     * which is kept as text and set only when present and not JSON null. subjectallid is the
     * comma-separated id list that parserGetClassScoreResult uses to look up subjects.
     */
    private ScoreInfo getScoreBaseInfo(JSONObject object) throws JSONException {
        ScoreInfo info = new ScoreInfo();
        info.setId(object.getInt("id"));
        info.setSchoolid(object.getInt("schoolid"));
        info.setClassid(object.getInt("classid"));
        info.setTeacherid(object.getInt("teacherid"));
        info.setName(object.getString("name"));
        info.setExamtime(object.getString("examtime"));
        info.setIsjointotal(object.getInt("isjointotal"));
        if (!object.isNull("score_sum")) {
            info.setScore_sum(object.getString("score_sum"));
        }
        info.setSubjectallid(object.getString("subjectallid"));
        return info;
    }
}
