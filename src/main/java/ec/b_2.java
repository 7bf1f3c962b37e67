/*
 * Implements a_2 over a ja.a_2 measurement object, kept as one lazily built static instance
 * guarded by double-checked locking. Event logging and user property calls pass through checks on
 * the internal b_2 helper before reaching the measurement object, and they do nothing when its f
 * rejects the origin. Listener registration keeps at most one handle per origin, only for "fiam"
 * and "clx", in a concurrent map keyed by origin.
 */
package ec;

import android.content.Context;
import android.os.Bundle;

import cd.d_2;

import com.google.android.gms.internal.measurement.v2_2;
import com.google.firebase.analytics.connector.internal.f_2;

import dc.e_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import o9.q_2;

public class b_2 implements a_2 {
    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile a_2 instance = null;
    final ja.a_2 appMeasurement;
    final Map listeners;

    b_2(ja.a_2 measurement) {
        q_2.k(measurement);
        appMeasurement = measurement;
        listeners = new ConcurrentHashMap();
    }

    public static a_2 getInstance(e_2 firebaseApp, Context context, d_2 publisher) {
        q_2.k(firebaseApp);
        q_2.k(context);
        q_2.k(publisher);
        q_2.k(context.getApplicationContext());
        // The second null check inside the lock stops two threads that both saw null from building
        // two instances.
        if (instance == null) {
            synchronized (b_2.class) {
                if (instance == null) {
                    Bundle bundle = new Bundle(1);
                    // When firebaseApp.t() is true, publisher.a gets dc.b_2.class, Runnable::run
                    // and a handler, and s() is stored as dataCollectionDefaultEnabled; otherwise
                    // the bundle stays empty.
                    if (firebaseApp.t()) {
                        publisher.a(dc.b_2.class, Runnable::run, event -> {
                            throw null;
                        });
                        bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.s());
                    }
                    instance = new b_2(v2_2.r(context, null, null, null, bundle).o());
                }
            }
        }
        return instance;
    }

    private final boolean hasListener(String analyticsOrigin) {
        if (analyticsOrigin.isEmpty()
                || !listeners.containsKey(analyticsOrigin)
                || listeners.get(analyticsOrigin) == null) {
            return false;
        }
        return true;
    }

    @Override
    public void a(String analyticsOrigin, String eventName, Bundle autoParams) {
        // A null parameter bundle is replaced by an empty one, so the checks and the measurement
        // call below never receive null.
        if (autoParams == null) {
            autoParams = new Bundle();
        }
        if (com.google.firebase.analytics.connector.internal.b_2.f(analyticsOrigin)) {
            if (!com.google.firebase.analytics.connector.internal.b_2.d(eventName, autoParams)) {
                return;
            }
            if (!com.google.firebase.analytics.connector.internal.b_2.c(analyticsOrigin, eventName, autoParams)) {
                return;
            }
            com.google.firebase.analytics.connector.internal.b_2.b(analyticsOrigin, eventName, autoParams);
            this.appMeasurement.a(analyticsOrigin, eventName, autoParams);
        }
    }

    @Override
    public void b(String analyticsOrigin, String name, Object value) {
        if (com.google.firebase.analytics.connector.internal.b_2.f(analyticsOrigin)) {
            if (!com.google.firebase.analytics.connector.internal.b_2.g(analyticsOrigin, name)) {
                return;
            }
            appMeasurement.c(analyticsOrigin, name, value);
        }
    }

    @Override
    public a_2.a_3 c(String analyticsOrigin, a_2.b_2 listener) {
        q_2.k(listener);
        // Returns null if f rejects the origin or a handle is already stored, so a second
        // registration for the same origin is refused and does not replace the first.
        if (!com.google.firebase.analytics.connector.internal.b_2.f(analyticsOrigin) || hasListener(analyticsOrigin)) {
            return null;
        }
        ja.a_2 analyticsWrapper = appMeasurement;
        Object handle = null;
        // Only these two origins get a handle; for example an origin "abc" that passes f still
        // returns null at the next check.
        if ("fiam".equals(analyticsOrigin)) {
            handle = new com.google.firebase.analytics.connector.internal.d_2(analyticsWrapper, listener);
        } else if ("clx".equals(analyticsOrigin)) {
            handle = new f_2(analyticsWrapper, listener);
        }
        if (handle == null) {
            return null;
        }
        listeners.put(analyticsOrigin, handle);
        return new a_2.a_3() {};
    }
}
