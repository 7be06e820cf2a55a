package ding.ding.school.model.entity;

import java.util.List;

import org.kymjs.kjframe.KJDB;

/**
 * The logged-in user, stored by KJDB as the single row with id 1, and a group member in member
 * lists. type: 1 parent, 2 student, 3 teacher. The class and subject lists are not stored.
 */
public class UserInfo {
    /**
     * The KJDB key; the stored user is always row 1.
     */
    private int id;
    private int uid;
    private String token;
    /**
     * Whether the user has accepted the service agreement.
     */
    private boolean isagree;
    private int type;
    private String schoolid;
    private String classallid;
    private String binduid;
    private String subjectallid;
    private String mobile;
    private String name;
    private String nickname;
    private String pic;
    private String sex;
    /**
     * In a group: 2 admin, 3 member.
     */
    private int level;
    private long joindateline;
    private long sqdateline;
    private boolean isSelect;
    private List<ClassInfo> classs;
    private List<SubjectInfo> subjects;

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setIsagree(boolean isagree) {
        this.isagree = isagree;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    public void setClassallid(String classallid) {
        this.classallid = classallid;
    }

    public void setBinduid(String binduid) {
        this.binduid = binduid;
    }

    public void setSubjectallid(String subjectallid) {
        this.subjectallid = subjectallid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setJoindateline(long joindateline) {
        this.joindateline = joindateline;
    }

    public void setSqdateline(long sqdateline) {
        this.sqdateline = sqdateline;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public List<ClassInfo> getClasss() {
        return classs;
    }

    public void setClasss(List<ClassInfo> classs) {
        this.classs = classs;
    }

    public List<SubjectInfo> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<SubjectInfo> subjects) {
        this.subjects = subjects;
    }

    public boolean isagree() {
        return isagree;
    }

    /**
     * 清除登录数据: blanks every field but id and writes the row back, so row 1 stays in place for
     * the next login and no token is left for an automatic login.
     */
    public void clearDatas() {
        uid = 0;
        token = null;
        isagree = false;
        type = 0;
        schoolid = null;
        classallid = null;
        binduid = null;
        subjectallid = null;
        mobile = null;
        name = null;
        nickname = null;
        pic = null;
        sex = null;
        level = 0;
        joindateline = 0;
        sqdateline = 0;
        isSelect = false;
        classs = null;
        subjects = null;
        KJDB.create().update(this);
    }
}
