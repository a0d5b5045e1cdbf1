// Stand-in for the AnyThink (TopOn) SDK: a native ad's material (texts and its media view).
package com.anythink.nativead.unitgroup.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Fixed texts and a blank grey view here, unlike the SDK's loaded ad material.
 */
public class CustomNativeAd {
    private final Context context;
    private final String placementId;

    public CustomNativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public String getTitle() {
        return "AnyThink Ad";
    }

    public String getDescriptionText() {
        return "AnyThink Ad " + placementId;
    }

    public String getCallToActionText() {
        return "立即下载";
    }

    public String getAdFrom() {
        return "AnyThink";
    }

    public View getAdMediaView(Object... args) {
        View media = new View(context);
        media.setBackgroundColor(Color.LTGRAY);
        return media;
    }
}
