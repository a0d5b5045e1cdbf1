// Stand-in for the MSA OAID SDK (a device service that is not rebuilt): its library entry.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    static Context context;

    public static void InitEntry(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
