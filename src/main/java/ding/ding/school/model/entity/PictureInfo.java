package ding.ding.school.model.entity;

/**
 * A navigation picture: the carousel item, read by its picture path.
 */
public class PictureInfo extends LunBoInfo {
    public String getPicUrl() {
        return getLitpic();
    }
}
