// Stand-in for OkGo 2's PostRequest (repackaged HTTP library): parameters go in a url-encoded form body.
package com.torvato.open.http.okgo.request;

public class PostRequest extends BaseRequest<PostRequest> {
    public PostRequest(String url) {
        super(url, "POST");
    }
}
