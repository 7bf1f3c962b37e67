/*
 * Maps message storage wire strings to constants, and each value matches the constant's name.
 */
package com.valdano.bullhorn.api.datasource.network.model.message.enums

private const val TRANSIENT_TEXT = "TRANSIENT"
private const val GLOBAL_TEXT = "GLOBAL"
private const val MAILBOX_TEXT = "MAILBOX"
private const val UNKNOWN_TEXT = "UNKNOWN"

enum class MessageStorageType(
    var value: String
) {
    TRANSIENT(TRANSIENT_TEXT), GLOBAL(GLOBAL_TEXT), MAILBOX(MAILBOX_TEXT), UNKNOWN(UNKNOWN_TEXT);
    companion object {

        /**
         * Null, unmatched text and the literal "UNKNOWN" all return UNKNOWN, so callers cannot
         * tell these cases apart.
         */
        fun from(value: String?) =
            MessageStorageType.values().find { it.value == value } ?: UNKNOWN
    }
}
