/*
 * Shows an error message by posting it to the view model's snack bar flow with Error status.
 */
package com.valdano.veldevia.orders.viewmodel

import ape.atoms.snackbar.ResultStatus
import snackbar.SnackBarMessage

class EmitErrorMessage(
    private val viewModel: BuySellViewModel
) : suspend (String) -> Unit {
    override suspend fun invoke(errorMessage: String) {
        // Assigning value overwrites whatever message the flow held before.
        viewModel._snackBarFlow.value = SnackBarMessage(
            status = ResultStatus.Error,
            message = errorMessage
        )
    }
}
