// Stand-in for the AndPermission library repackaged under com.torvato.open.permission (not served by any
// registry): the result callback of a permission request.
package com.torvato.open.permission;

public interface Action<T> {
    void onAction(T data);
}
