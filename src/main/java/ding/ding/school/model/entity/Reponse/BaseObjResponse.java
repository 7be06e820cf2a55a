package ding.ding.school.model.entity.Reponse;

/**
 * A server answer whose data is one object of type T (filled by Gson).
 */
public class BaseObjResponse<T> extends BaseResponse {
    private T data;

    public T getData() {
        return data;
    }
}
