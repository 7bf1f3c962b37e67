/*
 * Upload states keyed by their wire string, with UNKNOWN as the fallback.
 */
package com.valdano.bullhorn.api.messageCourier.dispatcher

enum class UploadMessageState(val value: String) {
    CLIENT("CLIENT"),
    SERVER("SERVER"),
    UNKNOWN("UNKNOWN");

    companion object {
        /**
         * Matching is exact and case-sensitive, so "server" or any unlisted text gives UNKNOWN
         * instead of throwing.
         */
        fun from(value: String): UploadMessageState =
            values().find { it.value == value } ?: UNKNOWN
    }
}
