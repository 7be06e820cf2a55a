package schoolserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The stand-in server's one store: what seed.json gives, plus all that the clients post. Field
 * names follow the keys of the school API; user types are 1 student, 2 parent, 3 teacher.
 */
class Store {
    static final String APK_DIR = "Uploads/apk/";
    static final long WEEK = 7 * 24 * 3600;

    // ---- seeded (seed.json)
    String agreement = "";
    List<User> users = new ArrayList<>();
    List<Clazz> classes = new ArrayList<>();
    List<Subject> subjects = new ArrayList<>();
    List<Help> help = new ArrayList<>();
    List<Lunbo> lunbo = new ArrayList<>();
    List<Version> versions = new ArrayList<>();
    List<CheckItem> checkitems = new ArrayList<>();
    List<WeekPlan> weeks = new ArrayList<>();
    List<Assign> assigns = new ArrayList<>();
    List<Group> groups = new ArrayList<>();
    List<Post> posts = new ArrayList<>();
    // ---- posted (seed.json also gives themes and scores)
    List<Homework> homeworks = new ArrayList<>();
    List<Done> dones = new ArrayList<>();
    List<Theme> themes = new ArrayList<>();
    List<Score> scores = new ArrayList<>();
    List<Notice> notices = new ArrayList<>();
    List<DutyDay> dutydays = new ArrayList<>();
    List<Cut> cuts = new ArrayList<>();
    List<String> feeds = new ArrayList<>();
    Map<String, Integer> tokens = new HashMap<>();
    /** Uploaded and seeded files by their path relative to the base URL. */
    Map<String, byte[]> files = new HashMap<>();
    int seq = 1000;

    static class User {
        int id, type, schoolid, binduid, isagree;
        boolean banned;
        String mobile = "", pwd = "", name = "", nickname = "", pic = "", sex = "", classallid = "", subjectallid = "";
    }

    static class Clazz {
        int id, schoolid, masterid;
        String name = "", year = "";
    }

    static class Subject {
        int id, schoolid;
        String name = "";
    }

    static class Help {
        int id;
        String title = "", body = "";
        long pubdate;
    }

    static class Lunbo {
        int id;
        String litpic = "", title = "", url = "";
    }

    static class Version {
        int id, client_type, version_id, version_mini, type, status;
        String version_code = "", apk = "", upgrade_point = "";
        long dateline, updateline;
    }

    static class CheckItem {
        int checkid, points;
        String subject = "";
    }

    /** A week plan; seed.json gives its offset in weeks from the current one. */
    static class WeekPlan {
        int id, offset;
        String weekname = "";
        long startday, endday;
    }

    /** Who inspects which classes ("all" or ids) in a week plan. */
    static class Assign {
        int weekid, weekplanid, studentid;
        String classallid = "";
        long dateline;
    }

    static class Group {
        int id, createuid, schoolid, state = 1;
        String title = "", message = "";
        long dateline;
        List<Member> members = new ArrayList<>();
        List<Member> applies = new ArrayList<>();
    }

    /** level: 1 owner, 2 admin, 3 member. */
    static class Member {
        int uid, level = 3;
        long joindateline, sqdateline;
    }

    /** type: 1 school-wide, 2 class, 3 group. */
    static class Post {
        int id, uid, type, groupid, classid;
        String message = "";
        long dateline;
        List<String> pics = new ArrayList<>();
        List<Integer> likes = new ArrayList<>();
        List<Reply> replies = new ArrayList<>();
    }

    static class Reply {
        int id, uid, rpid;
        String comment = "";
        long dateline;
    }

    static class Homework {
        int id, classid, teacherid, dohave;
        String title = "", content = "";
        long dateline, updateline;
    }

    /** One per homework and student; seen feeds the home red dot. */
    static class Done {
        int id, homeworkid, studentid, isdone;
        boolean seen;
        long dateline;
    }

    static class Theme {
        int id, schoolid, classid, teacherid, isjointotal;
        String name = "", examtime = "", weight = "";
        List<Integer> subjectids = new ArrayList<>();
        List<Integer> fullscores = new ArrayList<>();
    }

    /** score "" = not entered yet. */
    static class Score {
        int id, themeid, studentid, subjectid;
        String score = "";
    }

    static class Notice {
        int id, toid, fromid, classid, modulid, isnew = 1;
        String subject = "", message = "", modul = "";
        long dateline;
    }

    /** sort 1..5 = Monday..Friday. */
    static class DutyDay {
        int id, classid, sort;
        String studentallid = "", remark = "";
        long updateline;
    }

    static class Cut {
        int id, weekplanid, classid, checkid, points, studentid;
        String subject = "", remark = "";
        long dateline;
    }

    static Store load(Path dir) throws IOException {
        String json = new String(Files.readAllBytes(dir.resolve("seed.json")), StandardCharsets.UTF_8);
        Store s = SchoolServer.GSON.fromJson(json, Store.class);
        long monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
                .atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        for (WeekPlan w : s.weeks) {
            w.startday = monday + w.offset * WEEK;
            w.endday = w.startday + WEEK - 1;
        }
        // five days per class: the seeded ones, the others empty
        for (Clazz c : s.classes) {
            for (int sort = 1; sort <= 5; sort++) {
                int day = sort;
                DutyDay d = find(s.dutydays, x -> x.classid == c.id && x.sort == day);
                if (d == null) {
                    d = new DutyDay();
                    d.classid = c.id;
                    d.sort = sort;
                    d.updateline = now();
                    s.dutydays.add(d);
                }
                d.id = s.newId();
            }
        }
        // the carousel pictures lie beside seed.json under their file names
        for (Lunbo l : s.lunbo) {
            s.files.put(l.litpic, Files.readAllBytes(dir.resolve(l.litpic.replaceFirst(".*/", ""))));
        }
        for (Version v : s.versions) {
            s.files.put(APK_DIR + v.apk, Files.readAllBytes(dir.resolve(v.apk)));
        }
        return s;
    }

    int newId() {
        return ++seq;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static <T> T find(List<T> list, Predicate<T> p) {
        return list.stream().filter(p).findFirst().orElse(null);
    }

    static <T> List<T> filter(List<T> list, Predicate<T> p) {
        return list.stream().filter(p).collect(Collectors.toList());
    }

    /** Ids joined by commas or by "、" (the app joins member ids so). */
    static List<Integer> ids(String joined) {
        List<Integer> out = new ArrayList<>();
        for (String part : joined.split("[,、]")) {
            if (!part.trim().isEmpty()) {
                out.add(Integer.parseInt(part.trim()));
            }
        }
        return out;
    }

    static String join(List<?> items, String sep) {
        return items.stream().map(String::valueOf).collect(Collectors.joining(sep));
    }

    User user(int id) {
        return find(users, u -> u.id == id);
    }

    Clazz clazz(int id) {
        return find(classes, c -> c.id == id);
    }

    Subject subject(int id) {
        return find(subjects, s -> s.id == id);
    }

    /** The classes in a user's classallid (a teacher's classes). */
    List<Clazz> teaching(User u) {
        return filter(classes, c -> ids(u.classallid).contains(c.id));
    }

    List<User> students(int classid) {
        return filter(users, u -> u.type == 1 && ids(u.classallid).contains(classid));
    }

    List<Integer> studentIds(int classid) {
        return students(classid).stream().map(u -> u.id).collect(Collectors.toList());
    }

    /** The student a family user acts for: a student himself, a parent's bound student. */
    User acting(User u) {
        User bound = u.type == 2 ? user(u.binduid) : u;
        return bound == null ? u : bound;
    }

    /** The class a family user's reads use; a teacher's first class. 0 when none. */
    int classOf(User u) {
        List<Integer> own = ids(acting(u).classallid);
        return own.isEmpty() ? 0 : own.get(0);
    }

    /** The classes whose posts and duty a user sees. */
    List<Integer> classesOf(User u) {
        return ids(acting(u).classallid);
    }

    Clazz masterClass(User u) {
        return find(classes, c -> c.masterid == u.id);
    }

    WeekPlan currentWeek() {
        long t = now();
        return find(weeks, w -> w.startday <= t && t <= w.endday);
    }

    Assign assign(int weekplanid, int studentid) {
        return find(assigns, a -> a.weekplanid == weekplanid && a.studentid == studentid);
    }

    /** Class ids an assignment covers ("all" = every class). */
    List<Integer> assignedClasses(Assign a) {
        if ("all".equals(a.classallid)) {
            return classes.stream().map(c -> c.id).collect(Collectors.toList());
        }
        return ids(a.classallid);
    }

    /** Week points of a class: 100 less its deductions in that plan. */
    int points(int weekplanid, int classid) {
        List<Cut> theirs = filter(cuts, c -> c.weekplanid == weekplanid && c.classid == classid);
        return 100 - theirs.stream().mapToInt(c -> c.points).sum();
    }

    /** Rank of a class among the school's classes by week points, 1 = best. */
    int cursort(int weekplanid, int classid) {
        int mine = points(weekplanid, classid);
        return 1 + (int) classes.stream().filter(c -> points(weekplanid, c.id) > mine).count();
    }

    Member member(Group g, int uid) {
        return find(g.members, m -> m.uid == uid);
    }

    void notify(int toid, int fromid, int classid, String subject, String message, String modul, int modulid) {
        Notice n = new Notice();
        n.id = newId();
        n.toid = toid;
        n.fromid = fromid;
        n.classid = classid;
        n.subject = subject;
        n.message = message;
        n.modul = modul;
        n.modulid = modulid;
        n.dateline = now();
        notices.add(n);
    }
}
