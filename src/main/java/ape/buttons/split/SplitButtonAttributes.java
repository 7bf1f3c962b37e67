/*
 * Singleton that supplies split-button styling values from ApeTheme during composition: colours as
 * long values, a g_2 text style and a float width. Each getter takes the caller's Composer and
 * changed flags, reads one entry from the theme's colors, typography or spacing, and brackets that
 * read with ComposerKt.T and ComposerKt.S calls made only when ComposerKt.I() returns true. The
 * two colour getters that take active also wrap the whole method and each branch in
 * composer.e/composer.Q pairs.
 */
package ape.buttons.split;

import app.theme.ApeTheme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import z1.g0_2;

public final class SplitButtonAttributes {
    /**
     * Shared instance; the private constructor keeps this the only one.
     */
    public static final SplitButtonAttributes instance = new SplitButtonAttributes();

    private SplitButtonAttributes() {
    }

    /**
     * The result comes only from the theme colours; the T call and the S call are each gated by a
     * separate I() check, so they pair up only if I() gives the same answer both times.
     */
    public final long getLoadingIndicatorColor(Composer composer, int changed) {
        long color;
        if (ComposerKt.I()) {
            ComposerKt.T(811442262, changed, -1, "com.valdano.ape.atoms.apeV2.buttons.splitbuttons.SplitButtonAttributes.<get-loadingIndicatorColor> (SplitButtonAttributes.kt:30)");
        }
        color = ApeTheme.Companion.getColors(composer, 6).getLoadingIndicator();
        if (ComposerKt.I()) {
            ComposerKt.S();
        }
        return color;
    }

    /**
     * The colour used for the inactive background, read from the same theme colours as the other
     * colour getters.
     */
    public final long getInactiveBackgroundColor(Composer composer, int changed) {
        long color;
        if (ComposerKt.I()) {
            ComposerKt.T(1457165282, changed, -1, "com.valdano.ape.atoms.apeV2.buttons.splitbuttons.SplitButtonAttributes.<get-inactiveBackgroundColor> (SplitButtonAttributes.kt:36)");
        }
        color = ApeTheme.Companion.getColors(composer, 6).getInactiveBackground();
        if (ComposerKt.I()) {
            ComposerKt.S();
        }
        return color;
    }

    /**
     * Returns the theme typography's subtext entry unchanged.
     */
    public final g0_2 getSubtextStyle(Composer composer, int changed) {
        g0_2 style;
        if (ComposerKt.I()) {
            ComposerKt.T(1386309355, changed, -1, "com.valdano.ape.atoms.apeV2.buttons.splitbuttons.SplitButtonAttributes.<get-subtextStyle> (SplitButtonAttributes.kt:41)");
        }
        style = ApeTheme.Companion.getTypography(composer, 6).getSubtext();
        if (ComposerKt.I()) {
            ComposerKt.S();
        }
        return style;
    }

    /**
     * Equals the base spacing value, the same value SplitButtonType passes to g_2.d for some of
     * its corners.
     */
    public final float getSplitButtonBridgeWidth(Composer composer, int changed) {
        float width;
        if (ComposerKt.I()) {
            ComposerKt.T(1190468097, changed, -1, "com.valdano.ape.atoms.apeV2.buttons.splitbuttons.SplitButtonAttributes.<get-splitButtonBridgeWidth> (SplitButtonAttributes.kt:46)");
        }
        width = ApeTheme.Companion.getSpacing(composer, 6).getBase();
        if (ComposerKt.I()) {
            ComposerKt.S();
        }
        return width;
    }

    /**
     * Active gives the active subtext colour; inactive falls back to the inactive text colour, the
     * same one getTextColor uses when inactive.
     */
    public final long getSubtextColor(boolean active, Composer composer, int changed) {
        long color;
        composer.e(-298980683);
        if (ComposerKt.I()) {
            ComposerKt.T(-298980683, changed, -1, "com.valdano.ape.atoms.apeV2.buttons.splitbuttons.SplitButtonAttributes.subtextColor (SplitButtonAttributes.kt:20)");
        }
        // Each branch opens its own composer.e key and closes it with Q before the outer Q runs,
        // so every e call is matched by a Q whichever branch is taken.
        if (active) {
            composer.e(1165958195);
            color = ApeTheme.Companion.getColors(composer, 6).getActiveSubtext();
            composer.Q();
        } else {
            composer.e(1165958254);
            color = ApeTheme.Companion.getColors(composer, 6).getInactiveText();
            composer.Q();
        }
        if (ComposerKt.I()) {
            ComposerKt.S();
        }
        composer.Q();
        return color;
    }

    /**
     * Active gives the theme's active text colour and inactive the inactive text colour, using the
     * same e/Q nesting as getSubtextColor.
     */
    public final long getTextColor(boolean active, Composer composer, int changed) {
        long color;
        composer.e(-189874351);
        if (ComposerKt.I()) {
            ComposerKt.T(-189874351, changed, -1, "com.valdano.ape.atoms.apeV2.buttons.splitbuttons.SplitButtonAttributes.textColor (SplitButtonAttributes.kt:12)");
        }
        if (active) {
            composer.e(-2035994517);
            color = ApeTheme.Companion.getColors(composer, 6).getActiveText();
            composer.Q();
        } else {
            composer.e(-2035994463);
            color = ApeTheme.Companion.getColors(composer, 6).getInactiveText();
            composer.Q();
        }
        if (ComposerKt.I()) {
            ComposerKt.S();
        }
        composer.Q();
        return color;
    }
}
