package ding.ding.school.model.entity.Reponse;

import java.util.List;

/**
 * A server answer whose data is a list of T (filled by Gson).
 */
public class BaseArrayResponse<T> extends BaseResponse {
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
