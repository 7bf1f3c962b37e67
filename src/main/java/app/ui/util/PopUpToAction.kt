package app.ui.util

import androidx.navigation.PopUpToBuilder as i0_2

internal class PopUpToAction(private val inclusive: Boolean) : (i0_2) -> Unit {
    override fun invoke(popUpToBuilder: i0_2) {
        // Passes the flag unchanged; navigateAndPopUp supplies it from shouldPopUp.
        popUpToBuilder.inclusive = inclusive
    }
}
