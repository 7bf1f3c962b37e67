/*
 * Converts topic operation strings to enum constants, returning UNKNOWN for null or unrecognized
 * text.
 */
package com.valdano.appandroid.bullhorn.datasource.network.model.topic.enums

private const val META_DELETED_TEXT = "META_DELETED"
private const val META_UPDATED_TEXT = "META_UPDATED"
private const val UNKNOWN_TEXT = "UNKNOWN"

enum class TopicOperation(var value: String) {

    META_UPDATED(META_UPDATED_TEXT),
    META_DELETED(META_DELETED_TEXT),
    UNKNOWN(UNKNOWN_TEXT);

    companion object {

        /**
         * Uses exact string equality: "META_DELETED" returns META_DELETED, but "meta_deleted"
         * returns UNKNOWN.
         */
        fun from(value: String?): TopicOperation {
            return values().firstOrNull { it.value == value } ?: UNKNOWN
        }
    }
}
