/*
 * Maps four button sizes to dimensions: the height and padding getters switch on the constant and
 * read the matching value from ApeTheme spacing through the caller's Composer, while the
 * loading-indicator getter maps straight to a LoadingIndicatorSize. Every getter makes a
 * ComposerKt.T call at entry and a ComposerKt.S call before returning, both only when
 * ComposerKt.I() is true.
 */
package ape.buttons;

import app.theme.ApeTheme;

import ape.atoms.loaders.LoadingIndicatorSize;

import mu0.NoWhenBranchMatchedException;

import o0.Composer;
import o0.ComposerKt;

public enum ButtonSize {
    LARGE,
    REGULAR,
    SMALL,
    TINY;

    /**
     * Each case reads its own height field from the spacing object, and each branch opens an e
     * call with its own key and closes it with Q before the break or throw, so a new case needs a
     * new key and the same pairing.
     */
    public final float getHeight(Composer $composer, int $changed) {
        if (ComposerKt.I()) {
            ComposerKt.T(-1717328240, $changed, -1, "com.valdano.ape.atoms.apeV2.buttons.ButtonSize.<get-height> (ButtonSize.kt:19)");
        }
        float height;
        switch (this) {
            case LARGE:
                $composer.e(-1509181924);
                height = ApeTheme.INSTANCE.getSpacing($composer, 6).getButtonHeightLarge();
                $composer.Q();
                break;
            case REGULAR:
                $composer.e(-1509181867);
                height = ApeTheme.INSTANCE.getSpacing($composer, 6).getButtonHeightRegular();
                $composer.Q();
                break;
            case SMALL:
                $composer.e(-1509181813);
                height = ApeTheme.INSTANCE.getSpacing($composer, 6).getButtonHeightSmall();
                $composer.Q();
                break;
            case TINY:
                $composer.e(-1509181761);
                height = ApeTheme.INSTANCE.getSpacing($composer, 6).getButtonHeightTiny();
                $composer.Q();
                break;
            // Reached only by a constant without a case; all four are listed, so this throws only
            // if a constant is added without a branch.
            default:
                $composer.e(-1509182459);
                $composer.Q();
                throw new NoWhenBranchMatchedException();
        }
        if (ComposerKt.I()) {
            ComposerKt.S();
        }
        return height;
    }

    public final float getContentPaddingHorizontal(Composer $composer, int $changed) {
        float buttonPaddingHorizontalTiny;
        if (ComposerKt.I()) {
            ComposerKt.T(-2061694022, $changed, -1, "com.valdano.ape.atoms.apeV2.buttons.ButtonSize.<get-contentPaddingHorizontal> (ButtonSize.kt:29)");
        }
        // LARGE, REGULAR and SMALL fall through to the shared horizontal padding, and only TINY
        // takes the tiny padding, although the variable carries the tiny name in every case.
        switch (this) {
            case LARGE:
            case REGULAR:
            case SMALL:
                $composer.e(-1973543050);
                buttonPaddingHorizontalTiny = ApeTheme.INSTANCE.getSpacing($composer, 6).getButtonPaddingHorizontal();
                $composer.Q();
                break;
            case TINY:
                $composer.e(-1973543000);
                buttonPaddingHorizontalTiny = ApeTheme.INSTANCE.getSpacing($composer, 6).getButtonPaddingHorizontalTiny();
                $composer.Q();
                break;
            default:
                $composer.e(-1973543942);
                $composer.Q();
                throw new NoWhenBranchMatchedException();
        }
        if (ComposerKt.I()) {
            ComposerKt.S();
        }
        return buttonPaddingHorizontalTiny;
    }

    public final LoadingIndicatorSize getLoadingIndicatorSize(Composer $composer, int $changed) {
        LoadingIndicatorSize loadingIndicatorSize;
        if (ComposerKt.I()) {
            ComposerKt.T(-166777758, $changed, -1, "com.valdano.ape.atoms.apeV2.buttons.ButtonSize.<get-loadingIndicatorSize> (ButtonSize.kt:37)");
        }
        // No e or Q calls here because the mapping is fixed: TINY gives SMALL and each other size
        // gives REGULAR.
        switch (this) {
            case LARGE:
            case REGULAR:
            case SMALL:
                loadingIndicatorSize = LoadingIndicatorSize.REGULAR;
                break;
            case TINY:
                loadingIndicatorSize = LoadingIndicatorSize.SMALL;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        if (ComposerKt.I()) {
            ComposerKt.S();
        }
        return loadingIndicatorSize;
    }
}
