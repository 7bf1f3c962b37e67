/*
 * The outcome of a payment step, which is a success with a value, a failure with an optional
 * message, or empty.
 */
package payment2

sealed class PaymentResult {

    class Success(val value: Any?) : PaymentResult()

    class Failure(val message: String? = null) : PaymentResult()

    object Empty : PaymentResult()

}
