/*
 * Plain holder for one entry of the "conf" array parsed by FloatBall.updateConfig.
 */
package com.torvato.sdk.confuse.floatmenu;

public class FloatConfig {
    public String desc;
    public boolean display;
    public String flag;
    public String iconUrl;
    public boolean red;
    public String sort;
    public String url;
}
