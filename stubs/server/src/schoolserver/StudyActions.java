package schoolserver;

import static schoolserver.SchoolServer.check;
import static schoolserver.SchoolServer.found;
import static schoolserver.SchoolServer.json;
import static schoolserver.SchoolServer.map;
import static schoolserver.SchoolServer.obj;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.DoubleSummaryStatistics;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import schoolserver.SchoolServer.Action;
import schoolserver.SchoolServer.Req;
import schoolserver.Store.Score;
import schoolserver.Store.Theme;
import schoolserver.Store.User;

/**
 * Scores (StudyModel): a teacher makes a score theme for a class and subjects and enters each
 * student's scores; sheets, trends and ranks are computed from the stored scores.
 */
class StudyActions {

    static void register(Map<String, Action> m) {
        m.put("getscore", StudyActions::getscore);
        m.put("getclassscore", StudyActions::getclassscore);
        m.put("getscoredetail", StudyActions::getscoredetail);
        m.put("do_scoretheme", StudyActions::do_scoretheme);
        m.put("do_score", StudyActions::do_score);
        m.put("getteachermulti", StudyActions::getteachermulti);
        m.put("getscoretrend", r -> trend(r, r.db.classOf(r.me), r.db.acting(r.me).id));
        m.put("getclassscoretrend", r -> trend(r, r.i("classid"), 0));
        m.put("getsubjecttrend", r -> subjectTrend(r, r.db.classOf(r.me), r.db.acting(r.me).id));
        m.put("getclasssubjecttrend", StudyActions::getclasssubjecttrend);
    }

    /** A score as a number, null when not entered. */
    static Double num(String score) {
        try {
            return score.trim().isEmpty() ? null : Double.valueOf(score.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String text(double value) {
        return BigDecimal.valueOf(value).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    static List<Score> scores(Store db, int themeid, int studentid, int subjectid) {
        return Store.filter(db.scores, s -> s.themeid == themeid && (studentid == 0 || s.studentid == studentid)
                && (subjectid == 0 || s.subjectid == subjectid));
    }

    static DoubleSummaryStatistics stats(List<Double> scores) {
        return scores.stream().mapToDouble(d -> d).summaryStatistics();
    }

    static List<Double> entered(List<Score> scores) {
        return scores.stream().map(s -> num(s.score)).filter(Objects::nonNull).collect(Collectors.toList());
    }

    static List<Theme> classThemes(Store db, int classid) {
        return db.themes.stream().filter(t -> t.classid == classid)
                .sorted(Comparator.comparing((Theme t) -> t.examtime).thenComparingInt(t -> t.id).reversed())
                .collect(Collectors.toList());
    }

    static Theme theme(Req r) {
        int id = r.i("scorethemeid");
        return found(Store.find(r.db.themes, x -> x.id == id), "成绩主题不存在");
    }

    static JsonObject themeJson(Theme t) {
        return obj("id", t.id, "schoolid", t.schoolid, "classid", t.classid, "teacherid", t.teacherid,
                "isjointotal", t.isjointotal, "name", t.name, "examtime", t.examtime, "weight", t.weight,
                "subjectallid", Store.join(t.subjectids, ","));
    }

    /** A student's subjects of a theme, and their total ("" when nothing is entered). */
    static JsonObject studentSheet(Store db, Theme t, int studentid, JsonObject into) {
        List<Object> subjects = new ArrayList<>();
        List<Score> mine = scores(db, t.id, studentid, 0);
        for (Score s : mine) {
            subjects.add(obj("subjectid", s.subjectid, "name", db.subject(s.subjectid).name, "scoreid", s.id,
                    "score", s.score));
        }
        DoubleSummaryStatistics st = stats(entered(mine));
        into.addProperty("score_sum", st.getCount() == 0 ? "" : text(st.getSum()));
        into.add("subject", json(subjects));
        return into;
    }

    /** The acting student's themes with his scores. */
    static Object getscore(Req r) {
        int student = r.db.acting(r.me).id;
        return map(classThemes(r.db, r.db.classOf(r.me)), t -> studentSheet(r.db, t, student, themeJson(t)));
    }

    /** A class's themes with max, min and average of each subject. */
    static Object getclassscore(Req r) {
        List<Object> list = new ArrayList<>();
        for (Theme t : classThemes(r.db, r.i("classid"))) {
            JsonObject subject = new JsonObject();
            for (int sid : t.subjectids) {
                DoubleSummaryStatistics st = stats(entered(scores(r.db, t.id, 0, sid)));
                boolean none = st.getCount() == 0;
                subject.add(String.valueOf(sid), obj("name", r.db.subject(sid).name,
                        "max", none ? "-" : text(st.getMax()), "min", none ? "-" : text(st.getMin()),
                        "avg", none ? "-" : text(st.getAverage())));
            }
            JsonObject o = themeJson(t);
            o.add("subject", subject);
            list.add(o);
        }
        return list;
    }

    /** Students of a theme in entry order. */
    static List<Integer> themeStudents(Store db, Theme t) {
        return scores(db, t.id, 0, 0).stream().map(s -> s.studentid).distinct().sorted().collect(Collectors.toList());
    }

    static Object getscoredetail(Req r) {
        Theme t = theme(r);
        List<Object> list = new ArrayList<>();
        for (int sid : themeStudents(r.db, t)) {
            JsonObject row = studentSheet(r.db, t, sid, obj("studentid", sid, "student_name", r.db.user(sid).name));
            if (row.get("score_sum").getAsString().isEmpty()) {
                row.addProperty("score_sum", -1);
            }
            list.add(row);
        }
        JsonObject o = themeJson(t);
        o.add("list", json(list));
        return o;
    }

    /** A theme for one class and its subjects; every student gets an empty score per subject. */
    static Object do_scoretheme(Req r) {
        check(r.me.type == 3, "只有老师可以发布成绩");
        Theme t = new Theme();
        t.classid = r.i("classid");
        check(r.db.clazz(t.classid) != null, "请选择班级");
        t.subjectids = Store.ids(r.need("subjectallid", "请选择科目"));
        for (String full : r.s("fullallscore").split(",")) {
            t.fullscores.add(full.trim().isEmpty() ? 100 : (int) Double.parseDouble(full.trim()));
        }
        check(t.subjectids.size() == t.fullscores.size()
                && t.subjectids.stream().allMatch(id -> r.db.subject(id) != null), "科目与科目最高分不匹配");
        t.name = r.need("name", "请输入主题");
        t.examtime = r.need("examtime", "请选择时间");
        t.isjointotal = "1".equals(r.s("isjointotal")) ? 1 : 0;
        t.weight = r.s("weight");
        t.id = r.db.newId();
        t.schoolid = r.me.schoolid;
        t.teacherid = r.me.id;
        r.db.themes.add(t);
        for (User s : r.db.students(t.classid)) {
            for (int sid : t.subjectids) {
                Score score = new Score();
                score.id = r.db.newId();
                score.themeid = t.id;
                score.studentid = s.id;
                score.subjectid = sid;
                r.db.scores.add(score);
            }
        }
        r.message = "成绩主题创建成功";
        return t.id;
    }

    /** Saves scoreid[i] = score[i]; answers the next student to enter, -2 after the last. */
    static Object do_score(Req r) {
        Theme t = theme(r);
        int studentid = r.i("studentid");
        List<Score> mine = scores(r.db, t.id, studentid, 0);
        for (int i = 0; r.params.containsKey("scoreid[" + i + "]"); i++) {
            int scoreid = r.i("scoreid[" + i + "]");
            String value = r.s("score[" + i + "]").trim();
            check(num(value) != null, "成绩有误");
            found(Store.find(mine, x -> x.id == scoreid), "成绩有误").score = value;
        }
        List<Integer> students = themeStudents(r.db, t);
        int at = students.indexOf(studentid);
        r.message = "成绩保存成功";
        return at >= 0 && at + 1 < students.size() ? students.get(at + 1) : -2;
    }

    static Object getteachermulti(Req r) {
        List<Object> classes = map(r.db.teaching(r.me),
                c -> obj("classid", c.id, "class_year", c.year, "class_name", c.name));
        List<Object> subjects = map(Store.ids(r.me.subjectallid),
                id -> obj("subjectid", id, "subject_name", r.db.subject(id).name));
        return obj("class_num", classes.size(), "class", classes, "subject_num", subjects.size(), "subject", subjects);
    }

    /** Per subject over a class's themes: exam count, max, min, average (one student, or 0 = all). */
    static Object trend(Req r, int classid, int studentid) {
        List<Theme> themes = classThemes(r.db, classid);
        List<Integer> subjectids = themes.stream().flatMap(t -> t.subjectids.stream()).distinct().sorted()
                .collect(Collectors.toList());
        List<Object> list = new ArrayList<>();
        for (int sid : subjectids) {
            List<Double> entered = new ArrayList<>();
            int exams = 0;
            for (Theme t : themes) {
                List<Double> these = entered(scores(r.db, t.id, studentid, sid));
                exams += these.isEmpty() ? 0 : 1;
                entered.addAll(these);
            }
            DoubleSummaryStatistics st = stats(entered);
            list.add(st.getCount() == 0 ? obj("subjectid", sid, "name", r.db.subject(sid).name, "examcount", exams)
                    : obj("subjectid", sid, "name", r.db.subject(sid).name, "examcount", exams, "max", st.getMax(),
                    "min", st.getMin(), "avg", Double.valueOf(text(st.getAverage()))));
        }
        return list;
    }

    /** Rank of a student's score in a theme's subject, 0 when not entered. */
    static int rank(Store db, Theme t, int subjectid, int studentid) {
        List<Score> mine = scores(db, t.id, studentid, subjectid);
        Double score = mine.isEmpty() ? null : num(mine.get(0).score);
        if (score == null) {
            return 0;
        }
        return 1 + (int) entered(scores(db, t.id, 0, subjectid)).stream().filter(d -> d > score).count();
    }

    static Double average(Store db, Theme t, int subjectid) {
        DoubleSummaryStatistics st = stats(entered(scores(db, t.id, 0, subjectid)));
        return st.getCount() == 0 ? null : st.getAverage();
    }

    /**
     * One subject over the class's themes, newest first, with a student's score (0 = the class
     * average); the banner is for the chosen theme (0 = the first): class average, the student's
     * rank in it and in the theme before.
     */
    static JsonObject subjectTrend(Req r, int classid, int studentid) {
        int sid = r.i("subjectid");
        check(r.db.subject(sid) != null, "科目不存在");
        List<Theme> themes = Store.filter(classThemes(r.db, classid), t -> t.subjectids.contains(sid));
        List<Object> list = new ArrayList<>();
        for (Theme t : themes) {
            List<Score> mine = scores(r.db, t.id, studentid, sid);
            Double score = studentid == 0 ? average(r.db, t, sid) : mine.isEmpty() ? null : num(mine.get(0).score);
            list.add(obj("scorethemeid", t.id, "name", t.name, "examtime", t.examtime, "teacherid", t.teacherid,
                    "settotalscore", t.fullscores.get(t.subjectids.indexOf(sid)),
                    "score", score == null ? 0 : (int) Math.round(score)));
        }
        int chosen = r.i("scorethemeid", 0);
        int at = 0;
        for (int i = 0; i < themes.size(); i++) {
            at = themes.get(i).id == chosen ? i : at;
        }
        JsonObject banner = new JsonObject();
        if (!themes.isEmpty()) {
            Double avg = average(r.db, themes.get(at), sid);
            banner.addProperty("avg", avg == null ? "-" : text(avg));
            banner.addProperty("cursort", studentid == 0 ? 0 : rank(r.db, themes.get(at), sid, studentid));
            boolean first = studentid == 0 || at + 1 >= themes.size();
            banner.addProperty("sort", first ? 0 : rank(r.db, themes.get(at + 1), sid, studentid));
        }
        return obj("subjectname", r.db.subject(sid).name, "banner", banner, "themelist", list);
    }

    /** The class view of a subject's trend for one student or "all", with the class's students. */
    static Object getclasssubjecttrend(Req r) {
        int classid = r.i("classid");
        String student = r.s("studentid").trim();
        JsonObject o = subjectTrend(r, classid, student.equals("all") ? 0 : r.i("studentid"));
        o.add("userlist", json(map(r.db.students(classid), s -> obj("studentid", s.id, "name", s.name))));
        return o;
    }
}
