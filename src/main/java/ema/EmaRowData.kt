package ema

/**
 * One label-value row of a scrip details card (key stats, moving averages, company management).
 * The mapper builds it and the card widgets read label and value.
 */
data class EmaRowData(val label: String, val value: String)

/** The row as a card shows it: label and value without surrounding blanks. */
fun EmaRowData.toDisplayRow(): EmaRowData = EmaRowData(label.trim(), value.trim())
