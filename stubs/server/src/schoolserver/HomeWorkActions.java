package schoolserver;

import static schoolserver.SchoolServer.check;
import static schoolserver.SchoolServer.found;
import static schoolserver.SchoolServer.map;
import static schoolserver.SchoolServer.obj;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import schoolserver.SchoolServer.Action;
import schoolserver.SchoolServer.Req;
import schoolserver.Store.Done;
import schoolserver.Store.Homework;
import schoolserver.Store.User;

/**
 * Homework (HomeWorkModel): a teacher publishes to classes, each student of them gets a done
 * record; family users (a student, or a parent for the bound student) read and submit them.
 */
class HomeWorkActions {

    static void register(Map<String, Action> m) {
        m.put("do_homeworkdone", HomeWorkActions::do_homeworkdone);
        m.put("gethomeworkdone", HomeWorkActions::gethomeworkdone);
        m.put("getmyhomework", HomeWorkActions::getmyhomework);
        m.put("do_homework", HomeWorkActions::do_homework);
        m.put("gethomeworkdetail", HomeWorkActions::gethomeworkdetail);
    }

    static Done done(Store db, int homeworkid, int studentid) {
        return Store.find(db.dones, d -> d.homeworkid == homeworkid && d.studentid == studentid);
    }

    /** The item shape; a family user's own done record goes along when there is one. */
    static JsonObject homeworkJson(Req r, Homework h) {
        Store.Clazz c = r.db.clazz(h.classid);
        JsonObject o = obj("id", h.id, "classid", h.classid, "teacherid", h.teacherid, "dohave", h.dohave,
                "dateline", h.dateline, "updateline", h.updateline, "title", h.title, "content", h.content,
                "class_year", c.year, "class_name", c.name, "teacher_name", r.db.user(h.teacherid).name);
        Done d = r.me.type == 3 ? null : done(r.db, h.id, r.db.acting(r.me).id);
        if (d != null) {
            o.addProperty("doneid", d.id);
            o.addProperty("isdone", d.isdone);
            if (h.dohave == 1) {
                o.add("donedata", obj("id", d.id, "isdone", d.isdone, "dateline", d.dateline));
            }
        }
        return o;
    }

    static Homework homework(Req r) {
        int id = r.i("homeworkid");
        return found(Store.find(r.db.homeworks, x -> x.id == id), "作业不存在");
    }

    /** One homework per class, and a not-done record for each of its students. */
    static Object do_homework(Req r) {
        check(r.me.type == 3, "只有老师可以布置作业");
        String title = r.need("title", "请填写作业主题");
        String content = r.need("content", "请输入作业内容");
        List<Integer> classids = r.classIds("classallid");
        int first = 0;
        for (int classid : classids) {
            Homework h = new Homework();
            h.id = r.db.newId();
            h.classid = classid;
            h.teacherid = r.me.id;
            h.title = title;
            h.content = content;
            h.dohave = "1".equals(r.s("dohave")) ? 1 : 0;
            h.dateline = h.updateline = Store.now();
            r.db.homeworks.add(h);
            first = first == 0 ? h.id : first;
            for (User s : r.db.students(classid)) {
                Done d = new Done();
                d.id = r.db.newId();
                d.homeworkid = h.id;
                d.studentid = s.id;
                r.db.dones.add(d);
            }
        }
        r.message = "作业发布成功";
        return first;
    }

    /**
     * A teacher's published homework; for family users the homework of the student's class,
     * isdone 1 = submitted, 2 = still to submit (both only for homework that asks for it).
     */
    static Object getmyhomework(Req r) {
        int isdone = r.i("isdone", 0);
        int pagesize = r.i("pagesize", 20);
        int student = r.db.acting(r.me).id;
        int classid = r.db.classOf(r.me);
        List<Homework> all = r.db.homeworks.stream()
                .filter(h -> r.me.type == 3 ? h.teacherid == r.me.id : h.classid == classid)
                .filter(h -> {
                    if (r.me.type == 3 || isdone == 0) {
                        return true;
                    }
                    Done d = done(r.db, h.id, student);
                    return h.dohave == 1 && d != null && d.isdone == (isdone == 1 ? 1 : 0);
                })
                .sorted(Comparator.comparingInt((Homework h) -> h.id).reversed())
                .collect(Collectors.toList());
        List<Homework> shown = SchoolServer.page(all, r.i("page", 1), pagesize);
        return obj("totalcount", all.size(), "totalpages", SchoolServer.pages(all.size(), pagesize),
                "usertype", r.me.type, "list", map(shown, h -> homeworkJson(r, h)));
    }

    /** Opening a homework clears its red dot. */
    static Object gethomeworkdetail(Req r) {
        Homework h = homework(r);
        Done d = r.me.type == 3 ? null : done(r.db, h.id, r.db.acting(r.me).id);
        if (d != null) {
            d.seen = true;
        }
        return obj("usertype", r.me.type, "homeworkdata", homeworkJson(r, h));
    }

    /** With doneid that record is submitted, without it all the student's open ones. */
    static Object do_homeworkdone(Req r) {
        check(r.me.type != 3, "只有家长可以提交作业");
        int student = r.db.acting(r.me).id;
        int doneid = r.i("doneid", 0);
        List<Done> open = Store.filter(r.db.dones, d -> d.studentid == student && d.isdone == 0
                && (doneid == 0 ? Store.find(r.db.homeworks, h -> h.id == d.homeworkid).dohave == 1 : d.id == doneid));
        check(doneid == 0 || !open.isEmpty(), "该作业已提交或不存在");
        for (Done d : open) {
            d.isdone = 1;
            d.dateline = Store.now();
        }
        r.message = "作业提交成功";
        return open.size();
    }

    /** The homework's students split into submitted and not. */
    static Object gethomeworkdone(Req r) {
        Homework h = homework(r);
        List<Object> done = new ArrayList<>();
        List<Object> nodone = new ArrayList<>();
        for (Done d : Store.filter(r.db.dones, x -> x.homeworkid == h.id)) {
            User s = r.db.user(d.studentid);
            JsonObject o = obj("userid", s.id, "isdone", d.isdone, "mobile", s.mobile, "sex", s.sex,
                    "name", s.name, "nickname", s.nickname);
            if (d.isdone == 1) {
                o.addProperty("done_dateline", d.dateline);
                done.add(o);
            } else {
                nodone.add(o);
            }
        }
        return obj("homeworkdata", homeworkJson(r, h), "list", obj("done", done, "nodone", nodone));
    }
}
