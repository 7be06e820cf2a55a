// Stand-in for KJFrame's KJHttp (the library is served by no registry), written from the app's calls
// only: HttpURLConnection on a shared worker pool, every callback on the main thread.
package org.kymjs.kjframe;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class KJHttp {

    private static final ExecutorService POOL = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "KJHttp");
        t.setDaemon(true);
        return t;
    });

    /** cancelAll 后，此前发出的请求不再回调 */
    private volatile int mGeneration;

    public void post(String url, HttpParams params, HttpCallBack callBack) {
        request("POST", url, params, null, callBack);
    }

    /** File params are ignored. */
    public void get(String url, HttpParams params, HttpCallBack callBack) {
        String query = encode(params);
        if (!query.isEmpty()) {
            url += (url.contains("?") ? "&" : "?") + query;
        }
        request("GET", url, null, null, callBack);
    }

    /**
     * Streams url into storeFilePath. onLoading(count, current) reports progress, with count -1
     * while the length is unknown; current == count comes once, after the file is closed.
     */
    public void download(String storeFilePath, String url, HttpCallBack callBack) {
        request("GET", url, null, new File(storeFilePath), callBack);
    }

    /** Drops this instance's pending and running requests; none of them calls back afterwards. */
    public void cancelAll() {
        mGeneration++;
    }

    private void request(final String method, final String url, final HttpParams params,
                         final File store, final HttpCallBack cb) {
        final int generation = mGeneration;
        POOL.execute(() -> {
            if (generation != mGeneration) {
                return;
            }
            try {
                HttpURLConnection c = open(method, url, params);
                final int code = c.getResponseCode();
                if (code < 200 || code >= 300) {
                    final String message = c.getResponseMessage();
                    c.disconnect();
                    deliver(generation, () -> cb.onFailure(code, message));
                    return;
                }
                final Map<String, String> headers = headers(c);
                final byte[] body = store == null ? read(c.getInputStream()) : save(c, store, generation, cb);
                deliver(generation, () -> cb.onSuccess(headers, body));
            } catch (final IOException e) {
                if (store != null) {
                    store.delete();
                }
                deliver(generation, () -> cb.onFailure(-1, e.toString()));
            }
        });
    }

    /** Follows redirects itself, http to https too, as GET. */
    private static HttpURLConnection open(String method, String url, HttpParams params) throws IOException {
        for (int redirects = 0; ; redirects++) {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(15000);
            c.setReadTimeout(30000);
            c.setInstanceFollowRedirects(false);
            c.setRequestMethod(method);
            if (params != null) {
                write(c, params);
            }
            int code = c.getResponseCode();
            String location = c.getHeaderField("Location");
            if (code < 300 || code > 308 || location == null || redirects == 5) {
                return c;
            }
            c.disconnect();
            url = new URL(new URL(url), location).toString();
            method = "GET";
            params = null;
        }
    }

    private static void write(HttpURLConnection c, HttpParams params) throws IOException {
        c.setDoOutput(true);
        if (params.fileParams.isEmpty()) {
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = c.getOutputStream();
            out.write(encode(params).getBytes("UTF-8"));
            out.close();
            return;
        }
        String boundary = "KJHttp" + System.nanoTime();
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = new BufferedOutputStream(c.getOutputStream());
        for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                    + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
        }
        for (Map.Entry<String, File> e : params.fileParams.entrySet()) {
            File file = e.getValue();
            String type = URLConnection.guessContentTypeFromName(file.getName());
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                    + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: "
                    + (type == null ? "application/octet-stream" : type) + "\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(file);
            try {
                copy(in, out);
            } finally {
                in.close();
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        out.close();
    }

    private static String encode(HttpParams params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
                sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    private static Map<String, String> headers(HttpURLConnection c) {
        Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, List<String>> e : c.getHeaderFields().entrySet()) {
            if (e.getKey() != null) {
                headers.put(e.getKey(), TextUtils.join(", ", e.getValue()));
            }
        }
        return headers;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            copy(in, out);
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
    }

    private byte[] save(HttpURLConnection c, File store, int generation, final HttpCallBack cb) throws IOException {
        final long total = c.getContentLength();
        File parent = store.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        InputStream in = c.getInputStream();
        OutputStream out = new FileOutputStream(store);
        long current = 0;
        long last = 0;
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                if (generation != mGeneration) {
                    throw new IOException("cancelled");
                }
                out.write(buf, 0, n);
                current += n;
                long now = SystemClock.uptimeMillis();
                // 进行中不报 current == count，那是完成的信号
                if (current != total && now - last >= 100) {
                    last = now;
                    final long done = current;
                    deliver(generation, () -> cb.onLoading(total, done));
                }
            }
        } finally {
            out.close();
            in.close();
        }
        final long size = current;
        deliver(generation, () -> cb.onLoading(size, size));
        return new byte[0];
    }

    /** A Handler per dispatch; dropped when cancelAll came in between. */
    private void deliver(final int generation, final Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (generation == mGeneration) {
                r.run();
            }
        });
    }
}
