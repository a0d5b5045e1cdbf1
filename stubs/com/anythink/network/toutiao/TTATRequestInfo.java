// Stand-in for the AnyThink (TopOn) SDK: the request info of its Pangle (toutiao) network adapter (network firm 15).
package com.anythink.network.toutiao;

import com.anythink.core.api.ATMediationRequestInfo;

public class TTATRequestInfo extends ATMediationRequestInfo {
    public TTATRequestInfo(String appId, String slotId, boolean personalTemplate) {
        networkFirmId = 15;
    }
}
