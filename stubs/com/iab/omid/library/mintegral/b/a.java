// Stand-in for the OMID registry of active ad sessions that the vendored com.iab.omid.library.mintegral.b.b uses.
package com.iab.omid.library.mintegral.b;

import java.util.ArrayList;
import java.util.Collection;

public class a {

    private static final a instance = new a();
    private final ArrayList<com.iab.omid.library.mintegral.adsession.a> sessions = new ArrayList<>();

    public static a a() {
        return instance;
    }

    public Collection<com.iab.omid.library.mintegral.adsession.a> b() {
        return sessions;
    }
}
