/*
 * Routes a transaction record to the decorator for its type. Sponsor debit goes to the withdraw
 * decorator, sponsor credit to the deposit decorator, and onboarding plan to the onboarding-fee
 * decorator. Any other type gets an UnknownTransaction, without its reference being parsed.
 */
package transaction.history.items

import app.payments.TransactionRecord
import app.payments.TransactionState
import app.payments.TransactionType
import transaction.TransactionItem
import transaction.UnknownTransaction

class TransactionItemDecorator(
    private val depositHistoryItemDecorator: DepositHistoryItemDecorator,
    private val withdrawHistoryItemDecorator: WithdrawHistoryItemDecorator,
    private val onboardingFeeItemDecorator: OnboardingFeeItemDecorator
) {

    fun decorate(transactionView: TransactionRecord, transactionState: TransactionState): TransactionItem {
        // The state is forwarded unchanged, and each decorator decides how it is used.
        return when (transactionView.type) {
            TransactionType.SPONSOR_DEBIT_TRANSACTION -> withdrawHistoryItemDecorator.decorate(transactionView, transactionState)
            TransactionType.SPONSOR_CREDIT_TRANSACTION -> depositHistoryItemDecorator.decorate(transactionView, transactionState)
            TransactionType.ONBOARDING_PLAN_TRANSACTION -> onboardingFeeItemDecorator.decorate(transactionView, transactionState)
            else -> UnknownTransaction()
        }
    }
}
