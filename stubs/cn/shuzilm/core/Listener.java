// Stand-in for the Shuzilm device-id SDK (not served by any registry): the callback type of Main.getQueryID.
package cn.shuzilm.core;

public interface Listener {

    void handler(String deviceId);
}
