/*
 * Process-wide mutable session state, held in plain static fields with no locking.
 */
package com.torvato.sdk.msdk.utils;

import java.util.ArrayList;
import java.util.List;

public class SessionData {
    public static List<Float> excludedPayAmounts = new ArrayList<>();
    /**
     * Holds millis until SdkInitializer.init replaces it with millis plus a five-digit random
     * suffix.
     */
    public static String sessionId = System.currentTimeMillis() + "";
}
