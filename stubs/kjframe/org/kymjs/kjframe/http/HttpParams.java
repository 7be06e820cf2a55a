// Stand-in for KJFrame's HttpParams (the library is served by no registry), written from the app's
// calls only.
package org.kymjs.kjframe.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/** 请求参数：文本按加入顺序，有文件时以 multipart 提交 */
public class HttpParams {

    public final Map<String, String> urlParams = new LinkedHashMap<String, String>();
    public final Map<String, File> fileParams = new LinkedHashMap<String, File>();

    public void put(String key, String value) {
        urlParams.put(key, value == null ? "" : value);
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, File file) {
        fileParams.put(key, file);
    }
}
