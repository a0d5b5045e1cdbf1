// Stand-in for Google Play services' task listener type (OnCompleteListener) that the vendored gms.e pieces use.
package com.google.android.gms.e;

public interface a<TResult> {

    void a(b<TResult> task);
}
