// Stand-in for the OMID ad session type that the vendored com.iab.omid.library.mintegral.b.b uses.
package com.iab.omid.library.mintegral.adsession;

public class a {

    private final StatePublisher publisher = new StatePublisher();

    public StatePublisher getAdSessionStatePublisher() {
        return publisher;
    }

    public static class StatePublisher {
        public boolean screenOn = true;

        public void a(boolean on) {
            screenOn = on;
        }
    }
}
