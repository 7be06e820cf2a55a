package ding.ding.school.model.entity.Reponse;

/**
 * The uid of a login, as a KJDB row keyed on id.
 */
public class LoginResponse {
    private int id;
    private int uid;

    public int getUid() {
        return uid;
    }
}
