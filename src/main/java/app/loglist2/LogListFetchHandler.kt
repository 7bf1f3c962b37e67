/*
 * Turns a raw log-list download into a LogListResult. Failures become typed failures, and
 * successes are signature-checked before the payload is parsed. The optional KeyValueStore is
 * cleared whenever a downloaded list is rejected, either by its signature or by the parser.
 */
package app.loglist2

import app.date.KeyValueStore
import app.loglist.FetchFailure
import app.loglist.RawFetchFailure
import app.loglist.SignatureCheckResult
import app.loglist.SignatureFailure
import app.loglist.UnknownFailure
import app.loglist.result.LogListResult
import app.loglist.result.RawLogListResult

class LogListFetchHandler(
    private val logListVerifier: SignatureVerifier = SignatureVerifier(),
    private val logListJsonParser: LogListJsonParser = LogListParser(),
    private val listener: KeyValueStore?
) {
    fun handleRawResult(rawLogListResult: RawLogListResult): LogListResult =
        when (rawLogListResult) {
            is RawLogListResult.Failure -> handleFailure(rawLogListResult)
            is RawLogListResult.Success -> handleSuccess(rawLogListResult)
        }

    /**
     * Only RawFetchFailure keeps its throwable; any other failure becomes UnknownFailure holding
     * its toString text.
     */
    private fun handleFailure(
        failure: RawLogListResult.Failure
    ): LogListResult.Failure =
        when (failure) {
            is RawFetchFailure -> FetchFailure(failure.throwable)
            else -> UnknownFailure(failure.toString())
        }

    private fun handleSuccess(
        success: RawLogListResult.Success
    ): LogListResult = success.run {
        // The signature is checked over the received bytes as they are, and they are decoded as
        // UTF-8 and parsed only once it is valid. A null listener skips clearing, and a successful
        // parse leaves the store as it was.
        when (val signatureCheck = logListVerifier.verifySignature(message, signature)) {
            is SignatureCheckResult.Valid ->
                logListJsonParser.parse(String(message, Charsets.UTF_8))
                    .also { logListResult ->
                        if (logListResult is LogListResult.Failure) {
                            listener?.clear()
                        }
                    }

            is SignatureCheckResult.Failed -> {
                listener?.clear()
                SignatureFailure(signatureCheck)
            }
        }
    }
}
