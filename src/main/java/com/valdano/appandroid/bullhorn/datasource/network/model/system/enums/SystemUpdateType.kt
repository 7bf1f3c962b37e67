/*
 * Maps a system update's type string to an enum constant, returning UNKNOWN for null or any
 * unmatched text.
 */
package com.valdano.appandroid.bullhorn.datasource.network.model.system.enums

enum class SystemUpdateType(var value: String) {

    TOPIC_SUBSCRIBED("TOPIC_SUBSCRIBED"),
    TOPIC_UNSUBSCRIBED("TOPIC_UNSUBSCRIBED"),
    UNKNOWN("UNKNOWN");

    companion object {
        fun from(value: String?): SystemUpdateType {
            return values().firstOrNull { it.value == value } ?: UNKNOWN
        }
    }
}
