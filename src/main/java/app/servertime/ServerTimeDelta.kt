/*
 * Use case that hands itself to the handler's existing-collect path and reports response timestamp
 * minus server time.
 */
package app.servertime

import app.payment.PaymentHandler
import app.payment.UseCase
import init.ExistingCollectInitResponse
import server.time.ServerTimeProvider
import usecase.handler.Outcome

class ServerTimeDelta(private val serverTime: ServerTimeProvider) : UseCase {

    override suspend fun execute(paymentHandler: PaymentHandler) {
        paymentHandler.payExistingCollect(this)
    }

    suspend fun computeDelta(
        vpa: ExistingCollectInitResponse,
        onResult: (Outcome) -> Unit
    ) {
        // For example, timestamp 900 with server time 1000 gives -100; success is always true.
        onResult(Outcome(true, payload = vpa.timestamp - serverTime.getServerTime()))
    }
}
