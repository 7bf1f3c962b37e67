package app.callback;

import qu0.d_2;

/**
 * Enabled and visibility changes arrive through separate callbacks, each with two booleans.
 */
public interface ToggleCallback {
   Object onResult (d_2 continuation);

   void onEnabledChanged (boolean flag, boolean enabled);

    void onVisibilityChanged (boolean flag, boolean visibility);

    }
