// Stand-in for the AnyThink (TopOn) SDK: the request info of its sigmob network adapter (network firm 29).
package com.anythink.network.sigmob;

import com.anythink.core.api.ATMediationRequestInfo;

public class SigmobiATRequestInfo extends ATMediationRequestInfo {
    public SigmobiATRequestInfo(String appId, String appKey, String placementId) {
        networkFirmId = 29;
    }
}
