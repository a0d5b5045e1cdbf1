package com.google.android.gms.e;

import java.util.concurrent.Executor;

/** Runs tasks directly on the calling thread. */
final class i implements Executor {

    @Override
    public final void execute(Runnable runnable) {
        // Exceptions thrown by the runnable propagate straight to the caller of execute.
        runnable.run();
    }
}
