/*
 * Maps each loading-indicator size to dimensions from ApeTheme: the active and inactive getters
 * pick one of the theme's small, medium or large values per constant, spacing is the theme's small
 * value, and getRatio divides the active size by the inactive size. Every getter takes the
 * caller's composer and $changed flags. Each branch brackets its theme lookup with
 * $composer.e(key) and $composer.Q(), and every key is distinct.
 */
package ape.atoms.loaders;

import app.theme.ApeTheme;

import mu0.s_2;

import o0.l_2;
import o0.n_2;

public enum LoadingIndicatorSize {
    SMALL,
    REGULAR;

    /**
     * SMALL returns the theme's medium dimension and REGULAR returns its large one, so a REGULAR
     * active dot is one theme step larger than a SMALL one.
     */
    public final float getActiveSize(l_2 $composer, int $changed) {
        float f;
        if (n_2.I()) {
            n_2.T(-1188493265, $changed, -1, "com.valdano.ape.atoms.apeV2.loaders.LoadingIndicatorSize.<get-activeSize> (LoadingIndicatorSize.kt:17)");
        }
        switch (this) {
            case SMALL:
                $composer.e(1981049446);
                f = ApeTheme.INSTANCE.dimensions($composer, 6).medium();
                $composer.Q();
                break;
            case REGULAR:
                $composer.e(1981049505);
                f = ApeTheme.INSTANCE.dimensions($composer, 6).large();
                $composer.Q();
                break;
            // No declared constant reaches this branch; it still pairs e(...) with Q() before
            // throwing s_2.
            default:
                $composer.e(1981048935);
                $composer.Q();
                throw new s_2();
        }
        if (n_2.I()) {
            n_2.S();
        }
        return f;
    }

    /**
     * Each size is one theme step below its active size: SMALL gets small and REGULAR gets medium.
     */
    public final float getInactiveSize(l_2 $composer, int $changed) {
        float f;
        if (n_2.I()) {
            n_2.T(1927168185, $changed, -1, "com.valdano.ape.atoms.apeV2.loaders.LoadingIndicatorSize.<get-inactiveSize> (LoadingIndicatorSize.kt:25)");
        }
        switch (this) {
            case SMALL:
                $composer.e(135742764);
                f = ApeTheme.INSTANCE.dimensions($composer, 6).small();
                $composer.Q();
                break;
            case REGULAR:
                $composer.e(135742817);
                f = ApeTheme.INSTANCE.dimensions($composer, 6).medium();
                $composer.Q();
                break;
            default:
                $composer.e(135742028);
                $composer.Q();
                throw new s_2();
        }
        if (n_2.I()) {
            n_2.S();
        }
        return f;
    }

    /**
     * Both constants return the theme's small dimension, so spacing does not change with size.
     */
    public final float getSpacing(l_2 $composer, int $changed) {
        float f;
        if (n_2.I()) {
            n_2.T(175453915, $changed, -1, "com.valdano.ape.atoms.apeV2.loaders.LoadingIndicatorSize.<get-spacing> (LoadingIndicatorSize.kt:33)");
        }
        switch (this) {
            case SMALL:
                $composer.e(-1395612512);
                f = ApeTheme.INSTANCE.dimensions($composer, 6).small();
                $composer.Q();
                break;
            case REGULAR:
                $composer.e(-1395612459);
                f = ApeTheme.INSTANCE.dimensions($composer, 6).small();
                $composer.Q();
                break;
            default:
                $composer.e(-1395613467);
                $composer.Q();
                throw new s_2();
        }
        if (n_2.I()) {
            n_2.S();
        }
        return f;
    }

    public final float getRatio(l_2 $composer, int $changed) {
        if (n_2.I()) {
            n_2.T(-746076995, $changed, -1, "com.valdano.ape.atoms.apeV2.loaders.LoadingIndicatorSize.<get-ratio> (LoadingIndicatorSize.kt:41)");
        }
        // $changed & 14 keeps only bits 1 to 3 of the caller's flags. For example, if medium were
        // 8 and large 12, REGULAR would give 12 / 8 = 1.5. An inactive size of zero gives Infinity
        // or NaN from float division instead of an exception.
        float ratio = getActiveSize($composer, $changed & 14) / getInactiveSize($composer, $changed & 14);
        if (n_2.I()) {
            n_2.S();
        }
        return ratio;
    }
}
