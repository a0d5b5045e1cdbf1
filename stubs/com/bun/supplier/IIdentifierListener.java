// Stand-in for the MSA OAID SDK (not served by any registry): the answer of MdidSdkHelper.InitSdk.
package com.bun.supplier;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
