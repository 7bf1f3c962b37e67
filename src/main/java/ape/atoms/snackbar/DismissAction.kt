package ape.atoms.snackbar

import androidx.compose.material.SnackbarData

/**
 * Passed as onClick. Closing through SnackbarData makes showSnackbar return Dismissed.
 */
internal class DismissAction(private val snackbarData: SnackbarData) : () -> Unit {
    override fun invoke() {
        dismiss()
    }
    fun dismiss() {
        snackbarData.dismiss()
    }
}
