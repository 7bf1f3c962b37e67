/*
 * Maps sync type wire strings, RESTORE or SYNC, to constants.
 */
package com.valdano.bullhorn.api.datasource.network.model.message.enums

private const val RESTORE_TEXT = "RESTORE"
private const val SYNC_TEXT = "SYNC"
private const val UNKNOWN_TEXT = "UNKNOWN"

enum class MessageSyncType(
    var value: String
) {
    RESTORE(RESTORE_TEXT), SYNC(SYNC_TEXT), UNKNOWN(UNKNOWN_TEXT);

    companion object {

        /**
         * Exact, case-sensitive lookup: "sync", null or unmatched text gives UNKNOWN.
         */
        fun from(value: String?) = MessageSyncType.values().find { it.value == value } ?: UNKNOWN
    }
}
