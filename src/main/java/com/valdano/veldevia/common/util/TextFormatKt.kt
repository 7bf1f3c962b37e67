/*
 * Formats numbers with fixed Locale.US patterns, filters decimal input and computes percentages.
 * It also wraps clipboard copy, app restart and conversion of any object to a JSONObject through
 * Gson. The three DecimalFormat instances are built once at file level and shared by every
 * formatting call.
 */
@file:JvmName("TextFormatKt")

package com.valdano.veldevia.common.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * Only the last grouping interval counts, so digits group by three: 1234567.5 gives 1,234,567.50.
 */
private val decimalFormat = DecimalFormat("##,##,##,##,##,##0.00", DecimalFormatSymbols(Locale.US))
private val roundedFormat = DecimalFormat("##,##,##,##,##,##0", DecimalFormatSymbols(Locale.US))
/**
 * Shows up to two decimals, with no trailing zeros and no grouping: 3.5f gives 3.5 and 2f gives 2.
 */
private val df2Places = DecimalFormat("##.##", DecimalFormatSymbols(Locale.US))

/**
 * Splits on single spaces, so runs of spaces survive as empty words; "hELLO wORLD" becomes "Hello
 * World".
 */
fun String.toTitleCase() = split(" ").joinToString(separator = " ") { string ->
    string.lowercase(Locale.ROOT)
        .replaceFirstChar { it.titlecase(Locale.getDefault()) }
}

fun Context.restartApp() {
    val intent: Intent = Intent(this, this.javaClass)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    startActivity(intent)
}

fun Context.copyToClipboard(text: String) {
    val clipboard: ClipboardManager? =
        getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
    val clip = ClipData.newPlainText(text, text)
    clipboard?.setPrimaryClip(clip)
}

fun Float.discountBy(discountPercent: Float) = this - (discountPercent / 100) * this

fun Double.formatRounded(): String = roundedFormat.format(this)

/**
 * Dots after the first are dropped, and so is any character that would push either part past its
 * limit: 1.2.3 gives 1.23 and 123.4567 gives 123.45.
 */
fun String.limitDecimalInput(maxIntegerDigits: Int = 10, maxDecimalDigits: Int = 2): String {
    var finalString = ""
    for (i in this.indices) {
        if (this[i] == '.' && finalString.contains('.')) {
            continue
        } else if (this[i] == '.') {
            finalString += this[i]
            continue
        }
        val splitList = (finalString + this[i]).split('.')
        val intPart = splitList.getOrNull(0) ?: ""
        val decimalPart = splitList.getOrNull(1) ?: ""
        if (intPart.length > maxIntegerDigits || decimalPart.length > maxDecimalDigits) {
            continue
        }
        finalString += this[i]
    }
    return finalString
}

/**
 * Uses the default locale, so the decimal separator may differ from the one in the Locale.US
 * formats.
 */
fun formatDouble(value: Double, decimal: Int = 2): String {
    return String.format("%.${decimal}f", value)
}

fun formatFloat(value: Float, decimal: Int = 2): String {
    return String.format("%.${decimal}f", value)
}

fun String.truncate(length: Int): String {
    // Dots are removed before counting, so truncating 12.345 to 3 gives 123.
    val filteredString = this.filter { it != '.' }
    var truncated = ""
    var count = 0
    for (char in filteredString) {
        if (count < length) {
            truncated += char
            count++
        } else break
    }
    return truncated
}

fun Float.formatTwoDecimals(): String = df2Places.format(this.toDouble())

fun Double.formatMoney(): String = decimalFormat.format(this)

fun Float.formatMoney(): String = decimalFormat.format(this)

fun Int.formatRounded(): String = roundedFormat.format(this)

fun Long.formatRounded(): String = roundedFormat.format(this)

fun addPercent(value: Double, percent: Float): Double = value.plus(value * (percent / 100))

fun addPercent(value: Float, percent: Float): Float = value.plus(value * (percent / 100))

/**
 * Dividing by 100.0 avoids integer division, so 15 percent of 200 gives 30.0.
 */
fun percentOf(percent: Int, value: Long): Double = value * (percent / 100.0)

fun Any.toJsonObject(): JSONObject {
    return try {
        JSONObject(Gson().toJson(this))
    } catch (ex: JSONException) {
        JSONObject()
    }
}

/** A link's text as it follows a sentence: set off by one space. */
fun formatLinkText(text: String): String = " $text"
