package ding.ding.school.model.entity;

/**
 * A named list item: a home menu entry, class, subject, student or group. What mark holds depends on
 * the list: a drawable id for home menu icons, a class master id, a group type (3 = 圈子) or a
 * subject's full score.
 * equals and hashCode stay Object's, because the adapters' selection lists match items by identity.
 */
public class MenuInfo {
    private int id;
    private String name;
    private int mark;
    private boolean select;
    /**
     * Set on groups the user has already joined.
     */
    private boolean hadSelect;

    public MenuInfo() {
    }

    public MenuInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public MenuInfo(int id, String name, int mark) {
        this.id = id;
        this.name = name;
        this.mark = mark;
    }

    public MenuInfo(int id, String name, boolean select) {
        this.id = id;
        this.name = name;
        this.select = select;
    }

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

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isHadSelect() {
        return hadSelect;
    }

    public void setHadSelect(boolean hadSelect) {
        this.hadSelect = hadSelect;
    }
}
