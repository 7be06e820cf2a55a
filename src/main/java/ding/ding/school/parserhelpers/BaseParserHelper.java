/*
 * Holds the response JSON, parsed once in the constructor, and offers shared readers of its code
 * and message envelope. The subclass parsers and the methods here all build on these readers. Each
 * method turns code into an int and treats only 200 as success. Any other code is reported to the
 * listener as an ErrorMessge. The methods differ in what they return and whether they also report
 * success.
 */
package ding.ding.school.parserhelpers;

import ding.ding.school.model.ModelInterfaces.BaseListener;
import ding.ding.school.model.ModelInterfaces.LoadDataListener;
import ding.ding.school.model.entity.ErrorMessge;
import ding.ding.school.model.entity.Reponse.BaseResponse;
import ding.ding.school.utils.Config;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseParserHelper {

    /**
     * Holds the parsed response that subclasses read data from, after a status check.
     */
    JSONObject jsonObject;

    /**
     * 解析总接口
     * @param jsonStr
     */
    public BaseParserHelper(String jsonStr) throws JSONException {
        this.jsonObject = new JSONObject(jsonStr );
    }
    /**
      * 解析公共参数接口,状态码和错误信息
      * @param listener
      * @throws JSONException
      */
    protected int parserBaseResponse(BaseListener listener) throws JSONException {
        // getString turns a numeric code into text, so both 200 and "200" give 200. A non-numeric
        // code throws NumberFormatException, not JSONException.
        int code = Integer.parseInt(jsonObject.getString("code"));
        String message = String.valueOf(jsonObject.get("message"));
        if (code != 200) {
            // For Config.NOTALLOW_ERROR2, the server message is replaced with fixed text saying
            // the user has been banned from use.
            if (code == Config.NOTALLOW_ERROR2) {
                message = "该用户已经被禁止使用";
            }
            listener.submitDataFail(new ErrorMessge(code, message));
        }
        return code;
    }


    /**
     * 解析公共参数接口,状态码和错误信息
     *
     * @param listener
     * @return
     * @throws JSONException
     */
    public BaseResponse parserBaseNotResultResponse(LoadDataListener listener) throws JSONException {
        // Returns code and message on 200, and null after reporting any other code.
        int code = Integer.parseInt(jsonObject.getString("code"));
        String message = String.valueOf(jsonObject.get("message"));
        BaseResponse response = new BaseResponse();
        response.setCode(code);
        response.setMessage(message);
        if (code != 200) {
            listener.submitDataFail(new ErrorMessge(code, message));
            response = null;
        }
        return response;
    }


    /**
     * 解析公共参数接口,状态码、错误信息和返回值是int的data
     *
     * @param listener
     * @return
     * @throws JSONException
     */
    public int parserDataIsIntResult(LoadDataListener listener) throws JSONException {
        // Returns -1 after a reported failure, and -2 when a 200 response has no integer data. On
        // 200, loadDataSuccess receives the message before data is read.
        int code = Integer.parseInt(jsonObject.getString("code"));
        String message = String.valueOf(jsonObject.optString("message"));
        int data;
        if (code != 200) {
            listener.submitDataFail(new ErrorMessge(code, message));
            data = -1;
        } else {
            listener.loadDataSuccess(message);
            data = jsonObject.optInt("data", -2);
        }
        return data;
    }

    /**
     * 解析data不为对象而是字符串类型的消息
     *
     * @param listener
     */
    public String parserDataIsStrResult(LoadDataListener listener) throws JSONException {
        int code = Integer.parseInt(jsonObject.getString("code"));
        String message = String.valueOf(jsonObject.optString("message"));
        String data;
        if (code != 200) {
            listener.submitDataFail(new ErrorMessge(code, message));
            data = null;
        } else {
            if (message != null) {
                listener.loadDataSuccess(message);
            }
            // data is required on success; getString gives the text form of a number or array.
            data = jsonObject.getString("data");
        }
        return data;
    }

}
