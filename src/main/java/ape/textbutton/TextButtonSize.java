/*
 * Gives each text button size its icon size: REGULAR uses a fixed value built by g_2.n from 20,
 * while SMALL reads the small icon size from the ApeTheme dimensions, so getIconSize needs the
 * active Composer.
 */
package ape.textbutton;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.NoWhenBranchMatchedException;

import m2.g_2;

public enum TextButtonSize {
    SMALL,
    REGULAR;

    public final float getIconSize(Composer composer, int changed) {
        float iconSize;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2097251775, changed, -1, "com.valdano.ape.atoms.apeV2.buttons.textbutton.TextButtonSize.<get-iconSize> (TextButtonSize.kt:18)");
        }
        if (this == REGULAR) {
            iconSize = g_2.n(20);
        } else if (this == SMALL) {
            iconSize = app.theme.ApeTheme.Companion.getDimensions(composer, 6).getSmallIconSize();
        } else {
            // Reached only by a constant other than SMALL or REGULAR.
            throw new NoWhenBranchMatchedException();
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return iconSize;
    }
}
