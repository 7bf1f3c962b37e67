package ape.atoms.loaders

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import app.theme.ApeTheme

/**
 * Sizes of the loader's dots. Each reads the theme's dimensions, so it is read in composition.
 *
 * LoadingIndicatorSize.java beside this file is this enum decompiled into Java; its getters take
 * the Composer by hand, which Kotlin callers cannot read as properties, so this copy is built.
 */
enum class LoadingIndicatorSize {
    SMALL,
    REGULAR;

    val activeSize: Dp
        @Composable get() = when (this) {
            SMALL -> ApeTheme.dimensions.medium
            REGULAR -> ApeTheme.dimensions.large
        }

    val inactiveSize: Dp
        @Composable get() = when (this) {
            SMALL -> ApeTheme.dimensions.small
            REGULAR -> ApeTheme.dimensions.medium
        }

    /** The gap between dots, the same for both sizes. */
    val spacing: Dp
        @Composable get() = ApeTheme.dimensions.small

    /** How much a lit dot grows: active over inactive, 16 over 8 gives 2. */
    val ratio: Float
        @Composable get() = activeSize / inactiveSize
}
