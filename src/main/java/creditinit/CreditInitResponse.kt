package creditinit

import init.InstrumentInitResponse

/**
 * What checkout init answers: the transaction id, the SDK that completes it and the
 * instrument-specific response.
 */
class CreditInitResponse(
    val transactionId: String,
    val paymentSdk: String?,
    val response: InstrumentInitResponse?,
)
