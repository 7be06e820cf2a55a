package ding.ding.school.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A subject, with a student's score in it or a class's max, min and average. KJDB stores the
 * teacher's subjects keyed on id, the server's subject id. Parcelable, as part of StudentInfo.
 */
public class SubjectInfo implements Parcelable {
    private int id;
    private String name;
    private String schoolid;
    private int subjectid;
    private int scoreid;
    /**
     * "-1" or empty while no score is entered.
     */
    private String score;
    private String max;
    private String min;
    private String avg;

    public SubjectInfo() {
    }

    protected SubjectInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
        schoolid = in.readString();
        subjectid = in.readInt();
        scoreid = in.readInt();
        score = in.readString();
        max = in.readString();
        min = in.readString();
        avg = in.readString();
    }

    public static final Creator<SubjectInfo> CREATOR = new Creator<SubjectInfo>() {
        @Override
        public SubjectInfo createFromParcel(Parcel in) {
            return new SubjectInfo(in);
        }

        @Override
        public SubjectInfo[] newArray(int size) {
            return new SubjectInfo[size];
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

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    public void setSubjectid(int subjectid) {
        this.subjectid = subjectid;
    }

    public int getScoreid() {
        return scoreid;
    }

    public void setScoreid(int scoreid) {
        this.scoreid = scoreid;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getAvg() {
        return avg;
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(schoolid);
        dest.writeInt(subjectid);
        dest.writeInt(scoreid);
        dest.writeString(score);
        dest.writeString(max);
        dest.writeString(min);
        dest.writeString(avg);
    }
}
