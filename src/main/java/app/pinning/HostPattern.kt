/*
 * Turns a host pattern into a host name by parsing it as an OkHttp URL, then checks whether a
 * given hostname matches it: exactly, or for "*." patterns by comparing whatever follows the
 * hostname's first dot. Equality and hashing use that parsed host and the wildcard flag, not the
 * raw pattern text.
 */
package app.pinning

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

import java.util.Arrays

/** A host name pattern, optionally starting with a "*." wildcard.  */
internal class HostPattern(private val pattern: String) {
    private val host: String
    /** Returns true if this is a wildcard hostnamePattern like "*.example.com".  */
    val isWildcard: Boolean

    private val matchesAllHosts: Boolean

    init {
        isWildcard = pattern.startsWith("*.")
        matchesAllHosts = pattern == "*.*"
        host = (if (isWildcard)
            "http://" + pattern.substring(2)
        else
            "http://$pattern")
            .toHttpUrlOrNull()
            ?.host ?: throw IllegalArgumentException("$pattern is not a well-formed URL")
    }

    /** Returns true if this pattern matches `hostname`.  */
    fun matches(hostname: String): Boolean {
        if (isWildcard) {
            val firstDot = hostname.indexOf('.')
            // For host "example.com", "a.example.com" gives firstDot 1 and 13 - 1 - 1 = 11
            // remaining characters, which equals the host length, so the tails are compared;
            // "a.b.example.com" leaves 13, so the wildcard covers only one label.
            return matchesAllHosts || hostname.length - firstDot - 1 == host.length && hostname.regionMatches(
                    firstDot + 1, host, 0, host.length, false
            )
        } else {
            return hostname == host
        }
    }

    override fun equals(other: Any?): Boolean {
        return other === this
                || other is HostPattern
                && host == other.host
                && isWildcard == other.isWildcard
    }

    override fun hashCode(): Int {
        return Arrays.hashCode(arrayOf<Any>(host, isWildcard))
    }

    override fun toString(): String {
        return "Host(pattern=$pattern)"
    }

    companion object

}
