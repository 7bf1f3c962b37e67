/*
 * Use case that hands itself to the handler's new-collect path and reports response timestamp
 * minus server time.
 */
package app.servertime

import app.payment.PaymentHandler
import app.payment.UseCase
import init.NewCollectInitResponse
import server.time.ServerTimeProvider
import usecase.handler.Outcome

class ElapsedTimeDelta(private val serverTime: ServerTimeProvider) : UseCase {

    override suspend fun execute(paymentHandler: PaymentHandler) {
        paymentHandler.payNewCollect(this)
    }

    suspend fun computeDelta(
        vpa: NewCollectInitResponse,
        onResult: (Outcome) -> Unit
    ) {
        // For example, timestamp 1500 with server time 1200 gives 300; the outcome is always
        // marked successful.
        onResult(Outcome(true, payload = vpa.timestamp - serverTime.getServerTime()))
    }
}
