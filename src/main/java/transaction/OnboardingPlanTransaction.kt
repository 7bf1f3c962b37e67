/*
 * Transaction row of kind ONBOARDING_PLAN_TRANSACTION. It hands every display field unchanged to
 * the sealed TransactionItem.
 */
package transaction

import app.payments.TransactionType

class OnboardingPlanTransaction(
    transactionId: String,
    title: String,
    status: String,
    amount: String,
    dateTime: String,
    sortOrder: Int
) : TransactionItem(
    transactionId,
    title,
    status,
    amount,
    dateTime,
    sortOrder,
    TransactionType.ONBOARDING_PLAN_TRANSACTION
)
