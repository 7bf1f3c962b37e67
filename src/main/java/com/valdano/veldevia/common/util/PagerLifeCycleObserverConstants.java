package com.valdano.veldevia.common.util;

public abstract class PagerLifeCycleObserverConstants {
    private static final String TAG = "PagerLifeCycleObserver";

    /**
     * Fixed tag string; changing it changes the tag for every caller.
     */
    public static final String getTag() {
        return TAG;
    }
}
