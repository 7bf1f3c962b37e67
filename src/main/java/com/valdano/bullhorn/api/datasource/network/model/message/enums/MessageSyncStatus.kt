/*
 * Maps integer sync status codes to constants. from returns UNKNOWN (-1) for any code outside 0 to
 * 3.
 */
package com.valdano.bullhorn.api.datasource.network.model.message.enums

enum class MessageSyncStatus(
    var value: Int
) {
    NOT_SYNCED(0), QUEUED(1), SYNCED(2), IN_PROGRESS(3), UNKNOWN(-1);
    companion object {
        fun from(value: Int) = MessageSyncStatus.values().find { it.value == value } ?: UNKNOWN
    }
}
