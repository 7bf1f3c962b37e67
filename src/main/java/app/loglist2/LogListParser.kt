/*
 * Reads a log-list JSON document into VerifiedLog entries, one per log whose state passes the
 * filter, each holding a parsed public key and an optional retirement time. Malformed JSON or any
 * unparseable key ends the parse with a failure result instead of a partial list.
 */
package app.loglist2

import app.loglist.JsonParseFailure
import app.loglist.KeyParseFailure
import app.loglist.json.LogEntry
import app.loglist.json.LogList
import app.loglist.result.LogListResult
import app.loglist.result.VerifiedLog
import app.support2.Base64Codec
import app.support2.PublicKeyParser
import com.google.gson.d_2
import com.google.gson.i_2
import com.pp.certificatetransparency.internal.loglist.model.v2.State
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException

class LogListParser : LogListJsonParser {

    /**
     * An i_2 thrown while mapping the JSON to LogList becomes a JsonParseFailure wrapping it.
     */
    override fun parse(logListJson: String): LogListResult = try {
        toLogListResult(
            d_2()
                .f()
                .b()
                .l(logListJson, LogList::class.java)
        )
    } catch (e: i_2) {
        JsonParseFailure(e)
    }

    private fun toLogListResult(logList: LogList): LogListResult {
        // Logs of all operators are flattened in operator order. Logs with no state, or with a
        // state of type a_2 or d_2, are left out.
        val uselessLogs = mutableListOf<LogEntry>()
            .apply {
                logList.operators.forEach { operator ->
                    addAll(operator.logs)
                }
            }
            .filter { log ->
                val state = log.state
                state != null &&
                        state !is State.a_2 &&
                        state !is State.d_2
            }

        // Sized to the filtered count because each kept log adds exactly one entry or ends the
        // parse.
        val verifiedLogs = ArrayList<VerifiedLog>(uselessLogs.size)

        for (log in uselessLogs) {
            // Decoding happens before the try below, so only errors from PublicKeyParser.parse
            // become KeyParseFailure.
            val logPublicKeyBytes = Base64Codec.decode(log.key)

            // Only e_2 and c_2 states give a timestamp; for every other kept state it stays null.
            val retiredTimestamp = log.state
                ?.takeIf { state -> state is State.e_2 || state is State.c_2 }
                ?.let { state -> state.a() }

            val publicKey: PublicKey
            try {
                publicKey = PublicKeyParser.parse(logPublicKeyBytes)
            } catch (e: InvalidKeySpecException) {
                // The first bad key returns at once with that key's text, dropping the logs
                // already verified.
                return KeyParseFailure(e, log.key)
            } catch (e: NoSuchAlgorithmException) {
                return KeyParseFailure(e, log.key)
            } catch (e: IllegalArgumentException) {
                return KeyParseFailure(e, log.key)
            }

            verifiedLogs.add(
                VerifiedLog(
                    publicKey = publicKey,
                    retiredTimestampMillis = retiredTimestamp
                )
            )
        }

        return LogListResult.Success(verifiedLogs)
    }
}
