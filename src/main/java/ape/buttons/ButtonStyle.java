/*
 * Maps the two brand styles to button backgrounds and colours: the two background getters pick a
 * brush from ApeBrushes, while the text, border and icon getters read long colour values from
 * ApeTheme colours through the caller's Composer. Every getter makes a ComposerKt.T call at entry
 * and a ComposerKt.S call before returning when ComposerKt.I() is true. Each getter ends in a
 * default branch that throws NoWhenBranchMatchedException.
 */
package ape.buttons;

import app.theme.ApeBrushes;
import app.theme.ApeTheme;

import e1.Brush;

import mu0.NoWhenBranchMatchedException;

import o0.Composer;
import o0.ComposerKt;

public enum ButtonStyle {
    BRAND_PRIMARY,
    BRAND_SECONDARY;

    /**
     * BRAND_PRIMARY gives the primary brush and BRAND_SECONDARY the secondary one, taken straight
     * from ApeBrushes.INSTANCE, so no theme lookup and no e/Q pair are needed.
     */
    public final Brush getPrimaryButtonDefaultBackground(Composer $composer, int $changed) {
        if (ComposerKt.I()) {
            ComposerKt.T(408162240, $changed, -1, "com.valdano.ape.atoms.apeV2.buttons.ButtonStyle.<get-primaryButtonDefaultBackground> (ButtonStyle.kt:17)");
        }
        Brush brush;
        switch (this) {
            case BRAND_PRIMARY:
                brush = ApeBrushes.INSTANCE.getPrimary();
                break;
            case BRAND_SECONDARY:
                brush = ApeBrushes.INSTANCE.getSecondary();
                break;
            // Reached only for a constant without a case; both are listed, so this throws only if
            // a style is added without updating every getter here.
            default:
                throw new NoWhenBranchMatchedException();
        }
        if (ComposerKt.I()) {
            ComposerKt.S();
        }
        return brush;
    }

    /**
     * Returns exactly the same mapping as the default background, so a caller using both getters
     * gets the same brush whether the button is loading or not.
     */
    public final Brush getPrimaryButtonLoadingBackground(Composer $composer, int $changed) {
        if (ComposerKt.I()) {
            ComposerKt.T(459056736, $changed, -1, "com.valdano.ape.atoms.apeV2.buttons.ButtonStyle.<get-primaryButtonLoadingBackground> (ButtonStyle.kt:25)");
        }
        Brush brush;
        switch (this) {
            case BRAND_PRIMARY:
                brush = ApeBrushes.INSTANCE.getPrimary();
                break;
            case BRAND_SECONDARY:
                brush = ApeBrushes.INSTANCE.getSecondary();
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        if (ComposerKt.I()) {
            ComposerKt.S();
        }
        return brush;
    }

    /**
     * Each colour branch opens its own keyed e call on the composer and closes it with Q before
     * the break, and the throwing default does the same; keep that pairing and give any new case
     * its own key.
     */
    public final long getSecondaryButtonTextColor(Composer $composer, int $changed) {
        long brandPrimaryTextColor;
        if (ComposerKt.I()) {
            ComposerKt.T(-1866851433, $changed, -1, "com.valdano.ape.atoms.apeV2.buttons.ButtonStyle.<get-secondaryButtonTextColor> (ButtonStyle.kt:33)");
        }
        switch (this) {
            case BRAND_PRIMARY:
                $composer.e(-1148226566);
                brandPrimaryTextColor = ApeTheme.INSTANCE.getColors($composer, 6).getBrandPrimaryTextColor();
                $composer.Q();
                break;
            case BRAND_SECONDARY:
                $composer.e(-1148226502);
                brandPrimaryTextColor = ApeTheme.INSTANCE.getColors($composer, 6).getBrandSecondaryTextColor();
                $composer.Q();
                break;
            default:
                $composer.e(-1148227696);
                $composer.Q();
                throw new NoWhenBranchMatchedException();
        }
        if (ComposerKt.I()) {
            ComposerKt.S();
        }
        return brandPrimaryTextColor;
    }

    /**
     * Same shape as the text colour getter: BRAND_PRIMARY reads the primary border colour and
     * BRAND_SECONDARY the secondary one, returned as a long rather than a Color object.
     */
    public final long getSecondaryButtonBorderColor(Composer $composer, int $changed) {
        long brandPrimaryBorderColor;
        if (ComposerKt.I()) {
            ComposerKt.T(-940081673, $changed, -1, "com.valdano.ape.atoms.apeV2.buttons.ButtonStyle.<get-secondaryButtonBorderColor> (ButtonStyle.kt:41)");
        }
        switch (this) {
            case BRAND_PRIMARY:
                $composer.e(1255589597);
                brandPrimaryBorderColor = ApeTheme.INSTANCE.getColors($composer, 6).getBrandPrimaryBorderColor();
                $composer.Q();
                break;
            case BRAND_SECONDARY:
                $composer.e(1255589663);
                brandPrimaryBorderColor = ApeTheme.INSTANCE.getColors($composer, 6).getBrandSecondaryBorderColor();
                $composer.Q();
                break;
            default:
                $composer.e(1255588209);
                $composer.Q();
                throw new NoWhenBranchMatchedException();
        }
        if (ComposerKt.I()) {
            ComposerKt.S();
        }
        return brandPrimaryBorderColor;
    }

    /**
     * BRAND_PRIMARY yields the primary icon colour and BRAND_SECONDARY the secondary one; the
     * local variable keeps the primary name whichever branch fills it.
     */
    public final long getSecondaryButtonIconColor(Composer $composer, int $changed) {
        long brandPrimaryIconColor;
        if (ComposerKt.I()) {
            ComposerKt.T(-376469993, $changed, -1, "com.valdano.ape.atoms.apeV2.buttons.ButtonStyle.<get-secondaryButtonIconColor> (ButtonStyle.kt:49)");
        }
        switch (this) {
            case BRAND_PRIMARY:
                $composer.e(-948309708);
                brandPrimaryIconColor = ApeTheme.INSTANCE.getColors($composer, 6).getBrandPrimaryIconColor();
                $composer.Q();
                break;
            case BRAND_SECONDARY:
                $composer.e(-948309644);
                brandPrimaryIconColor = ApeTheme.INSTANCE.getColors($composer, 6).getBrandSecondaryIconColor();
                $composer.Q();
                break;
            default:
                $composer.e(-948311356);
                $composer.Q();
                throw new NoWhenBranchMatchedException();
        }
        if (ComposerKt.I()) {
            ComposerKt.S();
        }
        return brandPrimaryIconColor;
    }
}
