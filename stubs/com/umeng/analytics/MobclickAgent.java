// Stand-in for the Umeng analytics SDK's agent (not served by any registry).
package com.umeng.analytics;

/**
 * Unlike Umeng's real agent, this stub has no methods.
 */
public class MobclickAgent {

    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }
}
