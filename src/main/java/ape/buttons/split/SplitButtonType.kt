package ape.buttons.split

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import ape.buttons.ButtonStyle
import app.theme.ApeTheme

/**
 * The two halves of a split button: the left one in the brand's primary style with its outer
 * corners rounded, the right one in the secondary style mirrored. SplitButtonType.java beside this
 * file is this enum decompiled into Java, which cannot build the shape; this copy is the one built.
 */
enum class SplitButtonType {
    LEFT,
    RIGHT;

    val brandType: ButtonStyle
        get() = when (this) {
            LEFT -> ButtonStyle.BRAND_PRIMARY
            RIGHT -> ButtonStyle.BRAND_SECONDARY
        }

    val cornerShape: Shape
        @Composable get() {
            val outer = ApeTheme.spacing.base
            val inner = ApeTheme.spacing.secondary
            return when (this) {
                LEFT -> RoundedCornerShape(outer, inner, inner, outer)
                RIGHT -> RoundedCornerShape(inner, outer, outer, inner)
            }
        }
}
