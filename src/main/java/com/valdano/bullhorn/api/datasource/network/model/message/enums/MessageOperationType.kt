/*
 * Maps operation wire strings to constants, and each constant's value equals its name.
 */
package com.valdano.bullhorn.api.datasource.network.model.message.enums

private const val CREATE_TEXT = "CREATE"
private const val UPDATE_TEXT = "UPDATE"
private const val DELETE_TEXT = "DELETE"
private const val UNKNOWN_TEXT = "UNKNOWN"

enum class MessageOperationType(
    var value: String
) {
    CREATE(CREATE_TEXT), UPDATE(UPDATE_TEXT), DELETE(DELETE_TEXT), UNKNOWN(UNKNOWN_TEXT);

    companion object {

        /**
         * Matching is exact and case-sensitive: "create" or null both give UNKNOWN.
         */
        fun from(value: String?) =
            MessageOperationType.values().find { it.value == value } ?: UNKNOWN
    }
}
