// Stand-in for the AnyThink (TopOn) SDK: the request info of its gdt network adapter (network firm 8).
package com.anythink.network.gdt;

import com.anythink.core.api.ATMediationRequestInfo;

public class GDTATRequestInfo extends ATMediationRequestInfo {
    public GDTATRequestInfo(String appId, String unitId) {
        networkFirmId = 8;
    }
}
