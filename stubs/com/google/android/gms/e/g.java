// Stand-in for Google Play services' queued task listener type that the vendored gms.e pieces use.
package com.google.android.gms.e;

interface g<TResult> {

    void a(b<TResult> task);
}
