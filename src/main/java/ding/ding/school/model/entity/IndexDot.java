package ding.ding.school.model.entity;

/**
 * The red-dot counters of the home page: new homework and new notices.
 */
public class IndexDot {
    private int newhwcount;
    private int newpmscount;
    private int usertype;

    public int getNewhwcount() {
        return newhwcount;
    }

    public void setNewhwcount(int newhwcount) {
        this.newhwcount = newhwcount;
    }

    public int getNewpmscount() {
        return newpmscount;
    }

    public void setNewpmscount(int newpmscount) {
        this.newpmscount = newpmscount;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }
}
