package schoolserver;

import static schoolserver.SchoolServer.check;
import static schoolserver.SchoolServer.obj;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import schoolserver.SchoolServer.Action;
import schoolserver.SchoolServer.Fail;
import schoolserver.SchoolServer.Req;
import schoolserver.Store.Notice;
import schoolserver.Store.User;

/** Notices, help, agreement, feedback and the profile: password, nickname, avatar (MyAndNoticeModel). */
class MyAndNoticeActions {

    static void register(Map<String, Action> m) {
        m.put("do_notice", MyAndNoticeActions::do_notice);
        m.put("getnotice", MyAndNoticeActions::getnotice);
        m.put("gethelplist", r -> r.db.help);
        m.put("getagreement", r -> r.db.agreement);
        m.put("do_savefeeds", MyAndNoticeActions::do_savefeeds);
        m.put("do_saveupass", MyAndNoticeActions::do_saveupass);
        m.put("do_savenickname", MyAndNoticeActions::do_savenickname);
        m.put("do_saveheadpic", MyAndNoticeActions::do_saveheadpic);
        m.put("do_saveisagree", MyAndNoticeActions::do_saveisagree);
    }

    /** A teacher's notice to the students of the classes and their parents. */
    static Object do_notice(Req r) {
        check(r.me.type == 3, "只有老师可以发布通知");
        String title = r.need("title", "请输入通知标题");
        String content = r.need("content", "请输入通知内容");
        List<Integer> classids = r.classIds("classallid");
        int sent = 0;
        for (int classid : classids) {
            for (User s : r.db.students(classid)) {
                for (User to : Store.filter(r.db.users, u -> u.id == s.id || (u.type == 2 && u.binduid == s.id))) {
                    r.db.notify(to.id, r.me.id, classid, title, content, "notice", 0);
                    sent++;
                }
            }
        }
        r.message = "通知发布成功";
        return sent;
    }

    /** The user's notices, newest first; those returned count as read. Empty: 104, past the end: 109. */
    static Object getnotice(Req r) {
        int page = r.i("page", 1);
        int pagesize = r.i("pagesize", 20);
        List<Notice> all = r.db.notices.stream().filter(n -> n.toid == r.me.id)
                .sorted(Comparator.comparingLong((Notice n) -> n.dateline).thenComparingInt(n -> n.id).reversed())
                .collect(Collectors.toList());
        if (all.isEmpty()) {
            throw new Fail(104, "暂无通知");
        }
        List<Notice> shown = SchoolServer.page(all, page, pagesize);
        if (shown.isEmpty()) {
            throw new Fail(109, "没有更多了");
        }
        List<Object> list = new ArrayList<>();
        for (Notice n : shown) {
            Store.Clazz c = r.db.clazz(n.classid);
            list.add(obj("id", n.id, "dateline", n.dateline, "classid", n.classid, "fromid", n.fromid, "toid", n.toid,
                    "modulid", n.modulid, "new", n.isnew, "message", n.message, "modul", n.modul, "subject", n.subject,
                    "class_name", c == null ? "" : c.name, "class_year", c == null ? "" : c.year));
            n.isnew = 0;
        }
        return obj("totalcount", all.size(), "totalpages", SchoolServer.pages(all.size(), pagesize), "list", list);
    }

    static Object do_savefeeds(Req r) {
        r.db.feeds.add(r.me.id + ": " + r.need("content", "请输入反馈内容"));
        r.message = "感谢您的反馈";
        return r.db.feeds.size();
    }

    /** A new password ends every login of the user. */
    static Object do_saveupass(Req r) {
        check(r.me.pwd.equals(r.s("oldpwd")), "原密码错误");
        String newpwd = r.need("newpwd", "请输入新密码");
        check(newpwd.equals(r.s("newpwd2")), "两次新密码输入不一致");
        r.me.pwd = newpwd;
        r.db.tokens.values().removeIf(uid -> uid == r.me.id);
        r.message = "密码修改成功，请重新登录";
        return r.me.id;
    }

    static Object do_savenickname(Req r) {
        r.me.nickname = r.need("nickname", "修改后的昵称不能为空");
        r.message = "昵称修改成功";
        return r.me.id;
    }

    /** Keeps the uploaded avatar and answers its path relative to the base URL. */
    static Object do_saveheadpic(Req r) {
        byte[] file = r.files.get("file");
        check(file != null && file.length > 0, "请选择头像图片");
        String path = "Uploads/api/avatar/" + r.me.id + "_" + r.db.newId() + ".jpg";
        r.db.files.put(path, file);
        r.me.pic = path;
        r.message = "头像修改成功";
        return path;
    }

    static Object do_saveisagree(Req r) {
        r.me.isagree = 1;
        r.message = "已同意服务协议";
        return "1";
    }
}
