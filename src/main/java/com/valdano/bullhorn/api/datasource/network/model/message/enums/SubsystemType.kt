/*
 * Maps subsystem wire strings to constants. Most values repeat the constant name, and from falls
 * back to UNKNOWN.
 */
package com.valdano.bullhorn.api.datasource.network.model.message.enums

private const val P2P_TEXT = "P2P"
/**
 * MERCHANT's wire text is "P2M", not its own name, so from("P2M") gives MERCHANT while
 * from("MERCHANT") gives UNKNOWN.
 */
private const val MERCHANT_TEXT = "P2M"
private const val CORE_TEXT = "CORE"
private const val GALVOZA_TEXT = "GALVOZA"
private const val GALVOZA_VELDEVIA_TEXT = "GALVOZA_VELDEVIA"
private const val GALVOZA_BUSINESS_TEXT = "GALVOZA_BUSINESS"
private const val IDENTITY_TEXT = "IDENTITY"
private const val APP_INSTRUCTION_TEXT = "APP_INSTRUCTION"
private const val UNKNOWN_TEXT = "UNKNOWN"

enum class SubsystemType(
    var value: String
) {
    /**
     * The declaration order differs from the order of the text constants above. All values are
     * distinct, so the order does not affect lookup.
     */
    P2P(P2P_TEXT),
    MERCHANT(MERCHANT_TEXT),
    GALVOZA(GALVOZA_TEXT),
    GALVOZA_VELDEVIA(GALVOZA_VELDEVIA_TEXT),
    GALVOZA_BUSINESS(GALVOZA_BUSINESS_TEXT),
    CORE(CORE_TEXT),
    IDENTITY(IDENTITY_TEXT),
    APP_INSTRUCTION(APP_INSTRUCTION_TEXT),
    UNKNOWN(UNKNOWN_TEXT);

    companion object {

        /**
         * Exact, case-sensitive match: "GALVOZA_BUSINESS" finds only GALVOZA_BUSINESS, not
         * GALVOZA.
         */
        fun from(value: String?) = values().find { it.value == value } ?: UNKNOWN
    }
}
