// Stand-in for the OMID registry of active ad sessions that the vendored com.iab.omid.library.mintegral.b.b uses.
package com.iab.omid.library.mintegral.b;

import java.util.ArrayList;
import java.util.Collection;

public class a_2 {

    private static final a_2 instance = new a_2();
    private final ArrayList<com.iab.omid.library.mintegral.adsession.a_2> sessions = new ArrayList<>();

    public static a_2 a() {
        return instance;
    }

    public Collection<com.iab.omid.library.mintegral.adsession.a_2> b() {
        return sessions;
    }
}
