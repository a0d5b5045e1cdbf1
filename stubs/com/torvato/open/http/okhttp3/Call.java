// Stand-in for okhttp3.Call (repackaged with OkGo): one HTTP exchange over java.net.HttpURLConnection, with OkGo's
// timeouts and cookie store; GET parameters in the query string, POST parameters as a url-encoded form body.
package com.torvato.open.http.okhttp3;

import com.torvato.open.http.okgo.OkGo;
import com.torvato.open.http.okgo.callback.AbsCallback;
import com.torvato.open.http.okgo.request.BaseRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class Call {
    private final BaseRequest<?> request;
    private final AbsCallback<?> callback;

    public Call(BaseRequest<?> request, AbsCallback<?> callback) {
        this.request = request;
        this.callback = callback;
    }

    /** Sends the request and returns the connection with its response status read. */
    public HttpURLConnection connect() throws IOException {
        final OkGo okGo = OkGo.getInstance();
        boolean post = "POST".equals(request.getMethod());
        String query = request.getParams().encode();
        String url = request.getUrl();
        if (!post && query.length() > 0) {
            url += (url.contains("?") ? "&" : "?") + query;
        }
        URL u = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) u.openConnection();
        conn.setConnectTimeout((int) okGo.connectTimeout);
        conn.setReadTimeout((int) okGo.readTimeout);
        conn.setRequestMethod(request.getMethod());
        for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
            conn.setRequestProperty(h.getKey(), h.getValue());
        }
        if (okGo.cookieStore != null && okGo.cookieStore.loadForRequest(u).length() > 0) {
            conn.setRequestProperty("Cookie", okGo.cookieStore.loadForRequest(u));
        }
        okGo.log("--> " + request.getMethod() + " " + url + (post ? "\n" + query : ""));
        if (post) {
            final byte[] body = query.getBytes("UTF-8");
            long start = System.currentTimeMillis();
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            // Upload progress is reported once, after the whole body is written, at fraction 1;
            // OkGo 2 reports it as the body is written.
            final long speed = body.length * 1000L / Math.max(1L, System.currentTimeMillis() - start);
            if (callback != null) {
                okGo.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.upProgress(body.length, body.length, 1f, speed);
                    }
                });
            }
        }
        int code = conn.getResponseCode();
        List<String> setCookies = conn.getHeaderFields().get("Set-Cookie");
        if (okGo.cookieStore != null && setCookies != null) {
            okGo.cookieStore.saveFromResponse(u, setCookies);
        }
        okGo.log("<-- " + code + " " + conn.getResponseMessage() + " " + url);
        return conn;
    }

    /** The whole exchange: the response with its body read. */
    public Response execute() throws IOException {
        // The whole body is read into memory before this returns, unlike okhttp3, whose response
        // body is a stream read on demand.
        HttpURLConnection conn = connect();
        try {
            int code = conn.getResponseCode();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    body.write(buf, 0, n);
                }
                in.close();
            }
            return new Response(code, conn.getResponseMessage(), body.toByteArray());
        } finally {
            conn.disconnect();
        }
    }
}
