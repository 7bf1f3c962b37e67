/*
 * Immutable data for one sheet action button, including its click handler.
 */
package app.sheet

class ActionButton constructor(
    val text: String,
    val route: String,
    val widgetTag: String,
    val onClick: () -> Unit,
    val type: ActionType,
)
