package ding.ding.school.model.entity;

import java.util.List;

/**
 * One page of the forum: the group menu and the posts. Both lists stay null when the server sends
 * none.
 */
public class CommunityInfo {
    private int totalcount;
    private int totalpages;
    private List<MenuInfo> group;
    private List<DynamicsInfo> list;

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public void setTotalpages(int totalpages) {
        this.totalpages = totalpages;
    }

    public List<MenuInfo> getGroup() {
        return group;
    }

    public void setGroup(List<MenuInfo> group) {
        this.group = group;
    }

    public List<DynamicsInfo> getList() {
        return list;
    }

    public void setList(List<DynamicsInfo> list) {
        this.list = list;
    }
}
