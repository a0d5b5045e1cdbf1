// Stand-in for the AnyThink (TopOn) SDK: what the listeners learn about the ad shown (its network and placement).
package com.anythink.core.api;

public class ATAdInfo {
    private final int networkFirmId;
    private final String placementId;

    public ATAdInfo(int networkFirmId, String placementId) {
        this.networkFirmId = networkFirmId;
        this.placementId = placementId;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    @Override
    public String toString() {
        return "{\"network_firm_id\":" + networkFirmId + ",\"topon_placement\":\"" + placementId + "\"}";
    }
}
