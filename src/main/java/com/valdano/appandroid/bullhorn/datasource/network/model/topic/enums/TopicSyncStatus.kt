/*
 * Maps numeric sync codes to topic sync statuses.
 */
package com.valdano.appandroid.bullhorn.datasource.network.model.topic.enums

enum class TopicSyncStatus(var value: Int) {

    NOT_SYNCED(0),
    SYNCED(2),
    IN_PROGRESS(1),
    UNKNOWN(-1);

    companion object {
        /**
         * Matches on value rather than ordinal: from(2) gives SYNCED, though SYNCED is declared
         * second, and from(7) gives UNKNOWN.
         */
        fun from(value: Int): TopicSyncStatus {
            return values().firstOrNull { it.value == value } ?: UNKNOWN
        }
    }
}
