package app.payment

/**
 * One way of completing a payment (UPI app intent, collect request, net banking page); it hands
 * itself to the PaymentHandler, which calls back the method for its kind.
 */
interface UseCase {
    suspend fun execute(paymentHandler: PaymentHandler)
}
