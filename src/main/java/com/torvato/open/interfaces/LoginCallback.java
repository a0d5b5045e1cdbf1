/*
 * Marker type for login results, delivered through TorvatoCallback's callback method.
 */
package com.torvato.open.interfaces;

public interface LoginCallback extends TorvatoCallback {

}
