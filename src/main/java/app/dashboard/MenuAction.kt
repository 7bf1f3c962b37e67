/*
 * Holds one menu entry's title, icon resource id and click callback.
 */
package app.dashboard

class MenuAction(
    val title: String,
    val iconRes: Int,
    val callback: () -> Unit
)
