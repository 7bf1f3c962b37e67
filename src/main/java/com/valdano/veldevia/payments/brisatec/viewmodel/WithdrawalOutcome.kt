/*
 * Puts withdrawal request details and a withdrawal operation under one sealed type, so either can
 * be handled through the reference id it carries: the request id or the operation reference, which
 * may be null.
 */
package com.valdano.veldevia.payments.brisatec.viewmodel

import app.withdraw.WithdrawalRequest
import app.withdrawal.model.WithdrawalRequestDetails

sealed class WithdrawalOutcome(val referenceId: String?) {
    class RequestOutcome(val withdrawalRequestDetail: WithdrawalRequestDetails) :
        WithdrawalOutcome(withdrawalRequestDetail.withdrawalRequestId)

    class OperationOutcome(val withdrawalOperationData: WithdrawalRequest) :
        WithdrawalOutcome(withdrawalOperationData.reference)
}
