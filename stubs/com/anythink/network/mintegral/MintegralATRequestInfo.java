// Stand-in for the AnyThink (TopOn) SDK: the request info of its mintegral network adapter (network firm 6).
package com.anythink.network.mintegral;

import com.anythink.core.api.ATMediationRequestInfo;

public class MintegralATRequestInfo extends ATMediationRequestInfo {
    public MintegralATRequestInfo(String appId, String appKey, String placementId, String unitId) {
        networkFirmId = 6;
    }
}
