package ding.ding.school.model.entity;

import java.util.List;

/**
 * 班圈. A MenuInfo, so group lists go straight into the MenuInfo adapters; id and name are the
 * MenuInfo ones, and name holds the title as well.
 */
public class GroupInfo extends MenuInfo {
    private int createuid;
    private String title;
    private String message;
    private long dateline;
    private long sqdateline;
    private int newsqcount;
    private int state;
    /**
     * 1 owner, 2 admin, -1 when the server leaves it out.
     */
    private int identity;
    private int groupcount;
    /**
     * The members, or the members waiting for review when the server sends those.
     */
    private List<UserInfo> groupuserlist;

    public void setCreateuid(int createuid) {
        this.createuid = createuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public void setSqdateline(long sqdateline) {
        this.sqdateline = sqdateline;
    }

    public int getNewsqcount() {
        return newsqcount;
    }

    public void setNewsqcount(int newsqcount) {
        this.newsqcount = newsqcount;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public int getGroupcount() {
        return groupcount;
    }

    public void setGroupcount(int groupcount) {
        this.groupcount = groupcount;
    }

    public List<UserInfo> getGroupuserlist() {
        return groupuserlist;
    }

    public void setGroupuserlist(List<UserInfo> groupuserlist) {
        this.groupuserlist = groupuserlist;
    }
}
