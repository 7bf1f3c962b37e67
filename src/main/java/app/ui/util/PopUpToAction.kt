/*
 * Sets a popUpTo builder's inclusive flag to the value given at construction.
 */
package app.ui.util

import androidx.navigation.PopUpToBuilder

internal class PopUpToAction(private val inclusive: Boolean) : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        popUpToBuilder.inclusive = inclusive
    }
}
