/*
 * Picks a color based on an enabled flag and wraps it in a j1_2 value. Parameters the caller left
 * at their defaults are filled in first, disabled color included.
 */
package com.valdano.veldevia.common.util;

import e1.j1_2;
import o0.l_2;
import o0.n_2;

public abstract class ColorFilterUtil {
    public static final j1_2 getColorFilter(boolean enabled, long enabledColor, long disabledColor, l_2 composer, int changed, int defaults) {
        composer.e(396063848);
        // Each set bit in defaults marks a parameter left at its default value
        if ((defaults & 1) != 0) {
            enabled = true;
        }
        // Bit 2 takes enabledColor from the B value of dg.g_2.e.a(composer, 8), and bit 4 below
        // takes the D value for disabledColor. Both run before the choice at the end, so defaulted
        // colors are already in place when one is picked.
        if ((defaults & 2) != 0) {
            enabledColor = dg.g_2.e.a(composer, 8).B();
        }
        if ((defaults & 4) != 0) {
            disabledColor = dg.g_2.e.a(composer, 8).D();
        }
        // The n_2.T call runs only when n_2.I() is true, and n_2.S() after the choice sits under
        // the same check.
        if (n_2.I()) {
            n_2.T(396063848, changed, -1, "com.valdano.veldevia.common.util.getColorFilter (ColorFilterUtil.kt:8)");
        }
        // Example: enabled false with defaults 0 uses the caller's disabledColor as given.
        j1_2 colorFilter = j1_2.a_2.b(j1_2.b, enabled ? enabledColor : disabledColor, 0, 2, (Object) null);
        if (n_2.I()) {
            n_2.S();
        }
        // composer.Q() closes the method on its only path, after composer.e at entry, so any early
        // return added between them would skip it.
        composer.Q();
        return colorFilter;
    }
}
