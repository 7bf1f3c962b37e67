/*
 * Holds a single tag string constant and exposes it through the static getTag accessor.
 */
package com.valdano.veldevia.common.util;

public abstract class ComposeScreenLifecycleObserverConstants {
    private static final String TAG = "ComposeScreenLifecycleObserver";

    public static final String getTag() {
        return TAG;
    }
}
