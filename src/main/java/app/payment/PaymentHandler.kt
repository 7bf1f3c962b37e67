package app.payment

import app.intent.ViewIntentHandler
import app.servertime.ElapsedTimeDelta
import app.servertime.ServerTimeDelta
import com.valdano.veldevia.payments.sdk.client.netbanking.NetBankingPayment

/**
 * Completes a payment started by checkout init, one method per way of paying.
 */
interface PaymentHandler {
    suspend fun payNetBanking(payment: NetBankingPayment)

    suspend fun payExistingCollect(serverTimeDelta: ServerTimeDelta)

    suspend fun payIntent(intentHandler: ViewIntentHandler)

    suspend fun payNewCollect(elapsedTimeDelta: ElapsedTimeDelta)
}
