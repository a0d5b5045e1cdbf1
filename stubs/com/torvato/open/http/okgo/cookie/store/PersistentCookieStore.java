// Stand-in for OkGo 2's PersistentCookieStore (repackaged HTTP library): cookies per host kept in SharedPreferences.
package com.torvato.open.http.okgo.cookie.store;

import android.content.SharedPreferences;

import com.torvato.open.http.okgo.OkGo;

import java.net.HttpCookie;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PersistentCookieStore {
    private final SharedPreferences prefs;

    public PersistentCookieStore() {
        prefs = OkGo.getContext().getSharedPreferences("okgo_cookie", 0);
    }

    /** Keeps the name=value of every Set-Cookie header under the host; expired ones are dropped. */
    public synchronized void saveFromResponse(URL url, List<String> setCookies) {
        Map<String, String> cookies = new LinkedHashMap<>();
        for (String pair : loadForRequest(url).split("; ")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                cookies.put(pair.substring(0, i), pair.substring(i + 1));
            }
        }
        for (String header : setCookies) {
            for (HttpCookie c : HttpCookie.parse(header)) {
                if (c.hasExpired()) {
                    cookies.remove(c.getName());
                } else {
                    cookies.put(c.getName(), c.getValue());
                }
            }
        }
        StringBuilder all = new StringBuilder();
        for (Map.Entry<String, String> e : cookies.entrySet()) {
            all.append(all.length() > 0 ? "; " : "").append(e.getKey()).append('=').append(e.getValue());
        }
        prefs.edit().putString(url.getHost(), all.toString()).apply();
    }

    /** The Cookie header for a request to this host ("" when none). */
    public synchronized String loadForRequest(URL url) {
        return prefs.getString(url.getHost(), "");
    }
}
