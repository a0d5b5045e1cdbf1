// Stand-in for the MSA OAID SDK (a device service that is not rebuilt): answers at once (code 0) with an OAID made
// from this device's ANDROID_ID, as a supported device does.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {

    /**
     * Always reports support and returns 0, ignoring debug; the MSA SDK can report an unsupported
     * device.
     */
    public static int InitSdk(Context context, boolean debug, IIdentifierListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String oaid = androidId == null ? "" : UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return oaid;
            }
        });
        return 0;
    }
}
