/*
 * Maps an ad type and an index to a scene id string. Each type has one entry, so only index 0 is
 * valid; any other index throws ArrayIndexOutOfBoundsException.
 */
package org.cocos2dx.javascript.ad;

public class AdConfig {
    public enum E_AD_TYPE {
        E_AD_TYPE_REWARD,
        E_AD_TYPE_TABLE_PLAQUE
    }

    // 各广告类型在后台配置的场景id，按序号取
    private static final String[] REWARD_CODE_IDS = {"S1"};
    private static final String[] TABLE_PLAQUE_CODE_IDS = {"S2"};

    public static String GetCodeID(E_AD_TYPE type, int index) {
        // Any type other than reward uses the table-plaque list.
        String[] codeIds = type == E_AD_TYPE.E_AD_TYPE_REWARD ? REWARD_CODE_IDS : TABLE_PLAQUE_CODE_IDS;
        return codeIds[index];
    }
}
