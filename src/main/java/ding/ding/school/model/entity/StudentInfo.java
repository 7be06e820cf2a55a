package ding.ding.school.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ding.ding.school.model.entity.dutyentity.WeekInfo;

import java.util.List;

/**
 * A student in score, homework and duty lists. Parcelable, so score lists can travel in an Intent;
 * the week list does not travel.
 */
public class StudentInfo implements Parcelable {
    private int id;
    private String name;
    private String nickname;
    private String mobile;
    private String sex;
    /**
     * 1 when the homework is submitted.
     */
    private int isdone;
    private long done_dateline;
    private int studentid;
    private String student_name;
    private String examtime;
    /**
     * -1 when the student has no score.
     */
    private int score_sum;
    /**
     * The student's score in each subject.
     */
    private List<SubjectInfo> subject;
    private String selclassallid;
    private List<WeekInfo> weeklist;
    private boolean select;

    public StudentInfo() {
    }

    protected StudentInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
        nickname = in.readString();
        mobile = in.readString();
        sex = in.readString();
        isdone = in.readInt();
        done_dateline = in.readLong();
        studentid = in.readInt();
        student_name = in.readString();
        examtime = in.readString();
        score_sum = in.readInt();
        subject = in.createTypedArrayList(SubjectInfo.CREATOR);
        selclassallid = in.readString();
        select = in.readInt() == 1;
    }

    public static final Creator<StudentInfo> CREATOR = new Creator<StudentInfo>() {
        @Override
        public StudentInfo createFromParcel(Parcel in) {
            return new StudentInfo(in);
        }

        @Override
        public StudentInfo[] newArray(int size) {
            return new StudentInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setIsdone(int isdone) {
        this.isdone = isdone;
    }

    public long getDone_dateline() {
        return done_dateline;
    }

    public void setDone_dateline(long done_dateline) {
        this.done_dateline = done_dateline;
    }

    public int getStudentid() {
        return studentid;
    }

    public void setStudentid(int studentid) {
        this.studentid = studentid;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public void setExamtime(String examtime) {
        this.examtime = examtime;
    }

    public int getScore_sum() {
        return score_sum;
    }

    public void setScore_sum(int score_sum) {
        this.score_sum = score_sum;
    }

    public List<SubjectInfo> getSubject() {
        return subject;
    }

    public void setSubject(List<SubjectInfo> subject) {
        this.subject = subject;
    }

    public String getSelclassallid() {
        return selclassallid;
    }

    public void setSelclassallid(String selclassallid) {
        this.selclassallid = selclassallid;
    }

    public void setWeeklist(List<WeekInfo> weeklist) {
        this.weeklist = weeklist;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(nickname);
        dest.writeString(mobile);
        dest.writeString(sex);
        dest.writeInt(isdone);
        dest.writeLong(done_dateline);
        dest.writeInt(studentid);
        dest.writeString(student_name);
        dest.writeString(examtime);
        dest.writeInt(score_sum);
        dest.writeTypedList(subject);
        dest.writeString(selclassallid);
        dest.writeInt(select ? 1 : 0);
    }
}
