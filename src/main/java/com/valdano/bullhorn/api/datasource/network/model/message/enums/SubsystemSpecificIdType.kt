/*
 * Maps id-type wire strings, SYSTEM or USER, to constants.
 */
package com.valdano.bullhorn.api.datasource.network.model.message.enums

private const val SYSTEM_TEXT = "SYSTEM"
private const val USER_TEXT = "USER"
private const val UNKNOWN_TEXT = "UNKNOWN"

enum class SubsystemSpecificIdType(
    var value: String
) {
    SYSTEM(SYSTEM_TEXT), USER(USER_TEXT), UNKNOWN(UNKNOWN_TEXT);

    companion object {

        /**
         * Exact, case-sensitive lookup: "user", null or any other text returns UNKNOWN.
         */
        fun from(value: String?) =
            SubsystemSpecificIdType.values().find { it.value == value } ?: UNKNOWN
    }
}
