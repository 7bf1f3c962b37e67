/*
 * Sets the view model's dialogFactory value from three inputs each time it is invoked.
 */
package com.valdano.veldevia.orders.viewmodel

import app.orderform.SessionState
import app.orderform.TransactionType

class CombineCloseSellFlags(
    private val viewModel: BuySellViewModel
) : suspend (Boolean, SessionState, TransactionType) -> Unit {
    override suspend fun invoke(
        flag: Boolean,
        status: SessionState,
        side: TransactionType
    ) {
        // This is true if flag is set, the session is CLOSED or the side is SELL, and false only
        // when none of these holds.
        viewModel.dialogFactory.value =
            flag || status == SessionState.CLOSED || side == TransactionType.SELL
    }
}
