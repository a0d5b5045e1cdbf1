/*
 * Abstract task type whose two listener-registration methods throw UnsupportedOperationException
 * unless a subclass, such as j, overrides them.
 */
package com.google.android.gms.e;

import java.util.concurrent.Executor;

public abstract class b<TResult> {

    public b<TResult> a(a<TResult> listener) {
        throw new UnsupportedOperationException("addOnCompleteListener is not implemented");
    }

    public b<TResult> a(Executor executor, a<TResult> listener) {
        throw new UnsupportedOperationException("addOnCompleteListener is not implemented");
    }
}
