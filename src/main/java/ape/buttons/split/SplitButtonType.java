/*
 * Gives each side of a split button its brand button style and its corner shape. The shape is
 * built from two theme spacing values, base and secondary, and the two sides use them in mirrored
 * order.
 */
package ape.buttons.split;

import app.theme.ApeTheme;

import ape.buttons.ButtonStyle;

import f0.f_2;
import f0.g_2;

import kotlin.NoWhenBranchMatchedException;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public enum SplitButtonType {
    LEFT,
    RIGHT;

    /**
     * LEFT maps to BRAND_PRIMARY and RIGHT to BRAND_SECONDARY; the default branch throws and is
     * reached only by a constant with no case.
     */
    public final ButtonStyle getBrandType() {
        switch (this) {
            case LEFT:
                return ButtonStyle.BRAND_PRIMARY;
            case RIGHT:
                return ButtonStyle.BRAND_SECONDARY;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * LEFT passes base, secondary, secondary, base to g_2.d and RIGHT passes secondary, base,
     * base, secondary, so each corner gets the opposite value on the other side.
     */
    public final f_2 getCornerShape(Composer composer, int changed) {
        f_2 create;
        if (ComposerKt.I()) {
            ComposerKt.T(1522553488, changed, -1, "com.valdano.ape.atoms.apeV2.buttons.splitbuttons.SplitButtonType.<get-cornerShape> (SplitButtonType.kt:16)");
        }
        switch (this) {
            case LEFT:
                composer.e(-1137965922);
                create = g_2.d(ApeTheme.Companion.getSpacing(composer, 6).getBase(), ApeTheme.Companion.getSpacing(composer, 6).getSecondary(), ApeTheme.Companion.getSpacing(composer, 6).getSecondary(), ApeTheme.Companion.getSpacing(composer, 6).getBase());
                composer.Q();
                break;
            case RIGHT:
                composer.e(-1137965649);
                create = g_2.d(ApeTheme.Companion.getSpacing(composer, 6).getSecondary(), ApeTheme.Companion.getSpacing(composer, 6).getBase(), ApeTheme.Companion.getSpacing(composer, 6).getBase(), ApeTheme.Companion.getSpacing(composer, 6).getSecondary());
                composer.Q();
                break;
            // The default branch still opens and closes its own key before throwing.
            default:
                composer.e(-1137966428);
                composer.Q();
                throw new NoWhenBranchMatchedException();
        }
        if (ComposerKt.I()) {
            ComposerKt.S();
        }
        return create;
    }
}
