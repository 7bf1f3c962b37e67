/*
 * Marks a popUpTo builder inclusive, so the target destination is also popped.
 */
package app.ui.util

import androidx.navigation.PopUpToBuilder

internal object PopUpToRootAction : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        popUpToBuilder.inclusive = true
    }
}
