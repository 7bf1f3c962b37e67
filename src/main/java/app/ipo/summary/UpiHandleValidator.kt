/*
 * Reads the handle after '@' in a VPA, matches it case-sensitively against a three-entry set, and
 * checks the whole VPA's shape with a regex.
 */
package app.ipo.summary

import kotlin.text.Regex

/**
 * Helpers for reading and validating the handle part of a UPI VPA.
 */
object UpiHandleValidator {
    private val handleSet = setOf("ybl", "axl", "ibl")

    val handleList: List<String> = listOf(
        "BARODAMPAY",
        "rbl",
        "idbi",
        "upi",
        "aubank",
        "axisbank",
        "bandhan",
        "dlb",
        "indus",
        "kbl",
        "federal",
        "sbi",
        "uco",
        "yesbank",
        "citi",
        "citigold",
        "dlb",
        "dbs",
        "freecharge",
        "okhdfcbank",
        "okaxis",
        "oksbi",
        "okicici",
        "hsbc",
        "idbi",
        "icici",
        "indianbank",
        "allbank",
        "kotak",
        "ikwik",
        "unionbankofindia",
        "uboi",
        "unionbank",
        "paytm",
        "ybl",
        "axl",
        "ibl",
        "sib",
    )

    /**
     * With no '@', substringAfter returns the whole input, so 'abc' yields 'abc'; with several
     * '@', only the text after the first is kept.
     */
    fun getHandle(vpa: String): String = vpa.substringAfter("@")

    fun isKnownHandle(vpa: String): Boolean {
        val handle = getHandle(vpa)
        return handleSet.contains(handle)
    }

    // Blank input is rejected before the pattern check.
    fun isValidVpa(vpa: String): Boolean {
        if (vpa.isBlank()) return false
        // Example: 'ab@xyz' matches, but 'a@xyz' fails the two-character minimum before '@', and
        // digits after '@' also fail.
        val vpaRegex = Regex("^[a-zA-Z0-9.-]{2,256}@[a-zA-Z][a-zA-Z]{2,64}$")
        return vpaRegex.matches(vpa)
    }
}
