/*
 * Calls JLibrary.InitEntry and prints any Exception it throws instead of passing it to the caller.
 */
package com.torvato.lib.oaid.msa;

import android.content.Context;

import com.bun.miitmdid.core.JLibrary;

public class JLibraryUtils {

    public static void initEntry(Context context) {
        try {
            JLibrary.InitEntry(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
