package app.ui.util

import androidx.navigation.PopUpToBuilder as i0_2

internal object PopUpToRootAction : (i0_2) -> Unit {
    override fun invoke(popUpToBuilder: i0_2) {
        // Always passes true, unlike PopUpToAction, which forwards its constructor flag.
        popUpToBuilder.inclusive = true
    }
}
