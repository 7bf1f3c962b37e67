/*
 * Builds or reuses a ButtonStateHolder from two flags, with defaults chosen by bits in $default.
 */
package ape.buttons;

import o0.Composer;
import o0.ComposerKt;

public abstract class ButtonStateKt {
    public static final ButtonStateHolder rememberButtonState(boolean initialEnabled, boolean initialLoading, Composer $composer, int $changed, int $default) {
        $composer.e(330516265);
        // Bit 1 of $default sets enabled to true and bit 2 sets loading to false; with $default =
        // 3 both are replaced, so the holder starts enabled and not loading.
        if (($default & 1) != 0) {
            initialEnabled = true;
        }
        if (($default & 2) != 0) {
            initialLoading = false;
        }
        if (ComposerKt.I()) {
            ComposerKt.T(330516265, $changed, -1, "com.valdano.ape.atoms.apeV2.buttons.rememberButtonState (ButtonState.kt:26)");
        }
        Boolean bool = initialEnabled;
        Boolean bool2 = initialLoading;
        $composer.e(511388516);
        boolean invalid$iv = $composer.T(bool) | $composer.T(bool2);
        Object it = $composer.f();
        // A new holder is built and passed to L when either flag check reports true or the stored
        // value equals Composer.a.a(); otherwise the stored holder is returned.
        if (invalid$iv || it == Composer.a.a()) {
            it = new ButtonStateHolder(initialEnabled, initialLoading);
            $composer.L(it);
        }
        $composer.Q();
        ButtonStateHolder buttonStateHolder = (ButtonStateHolder) it;
        if (ComposerKt.I()) {
            ComposerKt.S();
        }
        $composer.Q();
        return buttonStateHolder;
    }
}
