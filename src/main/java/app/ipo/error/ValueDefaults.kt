/*
 * Substitutes a dash for null strings, and non-null values, blank ones included, pass through
 * unchanged.
 */
package app.ipo.error

val defaultValuePlaceholder: String = "-"

fun orPlaceholder(value: String?, placeholder: String = defaultValuePlaceholder): String =
    value ?: placeholder
