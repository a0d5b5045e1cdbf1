// Stand-in for the AnyThink (TopOn) SDK: the request info of its ks network adapter (network firm 28).
package com.anythink.network.ks;

import com.anythink.core.api.ATMediationRequestInfo;

public class KSATRequestInfo extends ATMediationRequestInfo {
    public KSATRequestInfo(String appId, String posId) {
        networkFirmId = 28;
    }
}
