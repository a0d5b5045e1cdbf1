/*
 * Singleton that follows screen-off, screen-on and user-present broadcasts and pushes the
 * resulting visibility to the ad sessions listed by com.iab.omid.library.mintegral.b.a. a(Context)
 * must be called first to store the application context, because b() registers the receiver on it.
 * b() then marks tracking started and pushes the current state, and c() unregisters and resets
 * everything. Field e holds screen-off, d holds started, and f is the optional listener told of
 * each change while started.
 */
package com.iab.omid.library.mintegral.b;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;

/** Tracks whether the screen is on and forwards changes to the active ad sessions. */
public class b {

    @SuppressLint("StaticFieldLeak")
    private static b a = new b();

    private Context b;
    private BroadcastReceiver c;
    private boolean d;
    private boolean e;
    private a f;

    private b() {
    }

    public interface a {
        void a(boolean p0);
    }

    public static b a() {
        return a;
    }

    /**
     * Repeats of the current state are ignored. A change is always stored, but sessions and the
     * listener are only told while tracking is started.
     */
    private void a(boolean screenOff) {
        if (this.e != screenOff) {
            this.e = screenOff;
            if (d) {
                g();
                a listener = this.f;
                if (listener != null) {
                    listener.a(d());
                }
            }
        }
    }

    private void e() {
        c = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                    b.this.a(true);
                } else {
                    if (!"android.intent.action.USER_PRESENT".equals(intent.getAction())) {
                        if (!"android.intent.action.SCREEN_ON".equals(intent.getAction())) {
                            return;
                        }
                        // Screen on while still locked does not count as visible
                        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService("keyguard");
                        // A missing keyguard service is treated the same as a locked screen, so no
                        // change is reported.
                        if (keyguardManager == null || keyguardManager.inKeyguardRestrictedInputMode()) {
                            return;
                        }
                    }
                    // Reached directly by USER_PRESENT, or by SCREEN_ON once the keyguard is not
                    // restricting input.
                    b.this.a(false);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.USER_PRESENT");
        b.registerReceiver(c, filter);
    }

    private void f() {
        Context context = this.b;
        if (context != null) {
            BroadcastReceiver receiver = this.c;
            if (receiver != null) {
                context.unregisterReceiver(receiver);
                this.c = null;
            }
        }
    }

    private void g() {
        // Sessions receive visibility, which is the inverse of the stored screen-off flag.
        boolean screenOn = !e;
        for (com.iab.omid.library.mintegral.adsession.a session : com.iab.omid.library.mintegral.b.a.a().b()) {
            session.getAdSessionStatePublisher().a(screenOn);
        }
    }

    public void a(@NonNull Context context) {
        b = context.getApplicationContext();
    }

    public void a(a listener) {
        this.f = listener;
    }

    public void b() {
        e();
        d = true;
        g();
    }

    public void c() {
        f();
        d = false;
        // Clearing e makes the next start assume the screen is on until a SCREEN_OFF arrives.
        e = false;
        f = null;
    }

    public boolean d() {
        return !e;
    }
}
