// Stand-in for okhttp3.Response (repackaged with OkGo): status code, status message and the body read.
package com.torvato.open.http.okhttp3;

public class Response {
    private final int code;
    private final String message;
    private final byte[] body;

    public Response(int code, String message, byte[] body) {
        this.code = code;
        this.message = message;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public byte[] body() {
        return body;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
