package ape.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import ape.atoms.loaders.LoadingIndicatorSize
import app.theme.ApeTheme

/**
 * The four button sizes: each sets the button's height, its text padding and its loader size.
 *
 * ButtonSize.java beside this file is this enum decompiled into Java; its getters take the
 * Composer by hand and hand back raw floats, which the Kotlin screens cannot read as properties,
 * so this Kotlin copy is the one built.
 */
enum class ButtonSize {
    LARGE,
    REGULAR,
    SMALL,
    TINY;

    val height: Dp
        @Composable get() = when (this) {
            LARGE -> ApeTheme.spacing.buttonHeightLarge
            REGULAR -> ApeTheme.spacing.buttonHeightRegular
            SMALL -> ApeTheme.spacing.buttonHeightSmall
            TINY -> ApeTheme.spacing.buttonHeightTiny
        }

    /** Only TINY has its own, narrower padding. */
    val contentPaddingHorizontal: Dp
        @Composable get() = when (this) {
            LARGE, REGULAR, SMALL -> ApeTheme.spacing.buttonPaddingHorizontal
            TINY -> ApeTheme.spacing.buttonPaddingHorizontalTiny
        }

    val loadingIndicatorSize: LoadingIndicatorSize
        get() = when (this) {
            LARGE, REGULAR, SMALL -> LoadingIndicatorSize.REGULAR
            TINY -> LoadingIndicatorSize.SMALL
        }
}
