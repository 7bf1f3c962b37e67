/*
 * Converts topic flag strings into enum constants, with unmatched strings falling back to UNKNOWN.
 */
package com.valdano.appandroid.bullhorn.datasource.network.model.topic.enums

private const val IS_CONTROL_TOPIC_TEXT = "IS_CONTROL_TOPIC"
private const val UNKNOWN_TEXT = "UNKNOWN"

enum class TopicFlags(var value: String) {

    IS_CONTROL_TOPIC(IS_CONTROL_TOPIC_TEXT),
    UNKNOWN(UNKNOWN_TEXT);

    companion object {

        /**
         * Matching is exact and case-sensitive, so "is_control_topic" or null returns UNKNOWN.
         */
        fun from(value: String?): TopicFlags {
            return values().firstOrNull { it.value == value } ?: UNKNOWN
        }
    }
}
