// Stand-in for OkGo 2's GetRequest (repackaged HTTP library): parameters go in the query string.
package com.torvato.open.http.okgo.request;

public class GetRequest extends BaseRequest<GetRequest> {
    public GetRequest(String url) {
        super(url, "GET");
    }
}
