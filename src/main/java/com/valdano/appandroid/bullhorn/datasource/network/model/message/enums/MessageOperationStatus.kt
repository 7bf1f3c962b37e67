/*
 * Enum of operation statuses, each carrying its wire string, with a parser that falls back to
 * UNKNOWN.
 */
package com.valdano.appandroid.bullhorn.datasource.network.model.message.enums

private const val PERMANENTLY_FAILED_TEXT = "PERMANENTLY_FAILED"
private const val TEMPORARILY_FAILED_TEXT = "TEMPORARILY_FAILED"
private const val NETWORK_FAILURE_TEXT = "NETWORK_FAILURE"
private const val PUBLISHED_TEXT = "PUBLISHED"
private const val UNKNOWN_TEXT = "UNKNOWN"

enum class MessageOperationStatus(var value: String) {
    PERMANENTLY_FAILED(PERMANENTLY_FAILED_TEXT),
    TEMPORARILY_FAILED(TEMPORARILY_FAILED_TEXT),
    NETWORK_FAILURE(NETWORK_FAILURE_TEXT),
    PUBLISHED(PUBLISHED_TEXT),
    UNKNOWN(UNKNOWN_TEXT);

    companion object {

        /**
         * Scans every constant and compares its value exactly, so case matters. For example,
         * "published" gives UNKNOWN, and "UNKNOWN" also maps to UNKNOWN.
         */
        fun from(value: String): MessageOperationStatus {
            return values().firstOrNull {
                it.value == value
            } ?: UNKNOWN
        }
    }
}
