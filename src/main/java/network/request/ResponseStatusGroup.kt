/*
 * Sorts an HTTP status code into its hundreds group.
 */
package network.request

@Suppress("unused")
enum class ResponseStatusGroup(readableRepresentation: String, val code: Int) {
    CLIENT_ERROR("4XX", 4),
    INFORMATIONAL("1XX", 1),
    REDIRECTION("3XX", 3),
    SERVER_ERROR("5XX", 5),
    SUCCESSFUL("2XX", 2),
    UNKNOWN("UNKNOWN", 0);

    companion object {
        fun fromStatusCode(statusCode: Int): ResponseStatusGroup {
            // 404 / 100 is 4, giving CLIENT_ERROR. 99 and 600 give 0 and 6, and both end as
            // UNKNOWN.
            val codeWrtGroup = (statusCode / 100)
            for (group in values()) {
                if (group.code == codeWrtGroup) return group
            }
            return UNKNOWN
        }
    }
}
