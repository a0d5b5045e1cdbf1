// Stand-in for the AnyThink (TopOn) SDK: the request info of its baidu network adapter (network firm 22).
package com.anythink.network.baidu;

import com.anythink.core.api.ATMediationRequestInfo;

public class BaiduATRequestInfo extends ATMediationRequestInfo {
    public BaiduATRequestInfo(String appId, String adPlaceId) {
        networkFirmId = 22;
    }
}
