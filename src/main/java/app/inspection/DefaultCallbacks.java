/*
 * Holds one shared a_2.a_3 instance with no overrides, returned by every getDefaultCallback call.
 */
package app.inspection;

import ov0.a_2;

public abstract class DefaultCallbacks {
    private static final a_2.a_3 callback =
            new a_2.a_3() {
            };

    public static final a_2.a_3 getDefaultCallback() {
        return callback;
    }
}
