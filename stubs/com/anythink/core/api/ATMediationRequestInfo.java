// Stand-in for the AnyThink (TopOn) SDK: the fallback network of a splash request; its network decides the ad's network firm.
package com.anythink.core.api;

public abstract class ATMediationRequestInfo {
    protected int networkFirmId;
    protected String adSourceId;

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }
}
