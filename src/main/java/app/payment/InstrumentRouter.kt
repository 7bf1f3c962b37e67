/*
 * Maps a PaymentMode to the UseCase supplied by the matching Provider, or returns null for any
 * other mode.
 */
package app.payment

import app.payment2.PaymentMode
import javax.inject.Provider

class InstrumentRouter(
    private val newCollectPayment: Provider<UseCase>,
    private val existingCollectPayment: Provider<UseCase>,
    private val intentPayment: Provider<UseCase>,
    private val netBankingPayment: Provider<UseCase>
) {

    fun resolve(instrumentMode: PaymentMode): UseCase? {
        return    when (instrumentMode) {
            // Each call asks the Provider again, and its binding decides whether a new instance
            // comes back.
            PaymentMode.NEW_COLLECT -> newCollectPayment.get()
            PaymentMode.EXISTING_COLLECT -> existingCollectPayment.get()
            PaymentMode.INTENT -> intentPayment.get()
            PaymentMode.NET_BANKING -> netBankingPayment.get()
            else -> null
        }
    }
}
