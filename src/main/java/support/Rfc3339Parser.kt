package support

import java.time.OffsetDateTime

/** Parses RFC 3339 timestamps ("2024-01-31T12:00:00Z", with an offset or a fraction) into epoch milliseconds. */
object Rfc3339Parser {
    fun parse(text: String): Long = OffsetDateTime.parse(text).toInstant().toEpochMilli()
}
