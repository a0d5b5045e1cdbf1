/*
 * Receives the list of permission names for a request that succeeded or failed.
 */
package com.torvato.sdk.framework.permission;

import java.util.List;

public interface PermissionCallback {

    void onSuccess(List<String> permissions);

    void onFail(List<String> permissions);
}
