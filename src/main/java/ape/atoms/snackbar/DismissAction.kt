package ape.atoms.snackbar

import androidx.compose.material.SnackbarData

/**
 * Passed as the action button's onClick. Performing the action through SnackbarData makes
 * showSnackbar return ActionPerformed.
 */
internal class DismissAction(private val snackbarData: SnackbarData) : () -> Unit {
    override fun invoke() {
        snackbarData.performAction()
    }
    fun dismiss() {
        snackbarData.dismiss()
    }
}
