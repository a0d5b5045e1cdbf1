// Stand-in for the MSA OAID SDK (not served by any registry): the identifiers of this device.
package com.bun.supplier;

public interface IdSupplier {

    String getOAID();
}
