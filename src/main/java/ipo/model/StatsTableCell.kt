/*
 * Plain holder for a key, a value, an optional subtitle and a widget tag.
 */
package ipo.model

class StatsTableCell(
    val key: String,
    val value: String,
    val subtitle: String? = null,
    val widgetTag: String,
)
