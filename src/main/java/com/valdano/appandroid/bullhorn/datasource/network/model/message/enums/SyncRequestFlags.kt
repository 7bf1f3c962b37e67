/*
 * Enum of sync request flags, each carrying its wire string, with a parser that returns UNKNOWN
 * for any string it does not recognise.
 */
package com.valdano.appandroid.bullhorn.datasource.network.model.message.enums

private const val NO_UPLOAD_TEXT = "NO_UPLOAD"
private const val NO_TRANSIENT_SYNC_TEXT = "NO_TRANSIENT_SYNC"
private const val NO_GLOBAL_SYNC_TEXT = "NO_GLOBAL_SYNC"
private const val NO_MAILBOX_SYNC_TEXT = "NO_MAILBOX_SYNC"
private const val NO_SYNC_TEXT = "NO_SYNC"
private const val UNKNOWN_TEXT = "UNKNOWN"

enum class SyncRequestFlags(var value: String) {
    NO_UPLOAD(NO_UPLOAD_TEXT),
    NO_TRANSIENT_SYNC(NO_TRANSIENT_SYNC_TEXT),
    NO_GLOBAL_SYNC(NO_GLOBAL_SYNC_TEXT),
    NO_MAILBOX_SYNC(NO_MAILBOX_SYNC_TEXT),
    NO_SYNC(NO_SYNC_TEXT),
    UNKNOWN(UNKNOWN_TEXT);

    companion object {

        /**
         * Parses a single flag string, not a combined list. The first exact match wins, so
         * "NO_SYNC" gives NO_SYNC, while "no_sync" gives UNKNOWN.
         */
        fun from(value: String): SyncRequestFlags {
            return values().firstOrNull {
                it.value == value
            } ?: UNKNOWN
        }
    }
}
