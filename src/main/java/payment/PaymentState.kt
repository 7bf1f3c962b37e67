package payment

/** A payment's outcome as the screens after the payment read it. */
enum class PaymentState {
    COMPLETED,
    FAILED,
    PENDING
}
