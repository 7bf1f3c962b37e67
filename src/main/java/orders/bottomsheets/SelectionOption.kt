/*
 * One sheet row; rows default to enabled with no subtitle.
 */
package orders.bottomsheets

import app.orderform.SelectableOption

class SelectionOption(
    val name: String,
    val subtitle: String? = null,
    val id: SelectableOption,
    val enabled: Boolean = true
)
