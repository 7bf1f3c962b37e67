/*
 * Holds the title, body, button labels, optional action text and orientation, and dialog type that
 * together describe one order dialog.
 */
package orderdialog

import ape.dialogs.DialogOrientation

data class DialogInfo(
    override val title: String,
    override val body: String,
    override val primaryText: String,
    override val secondaryText: String? = null,
    val actionText: String? = null,
    override val type: OrderDialogType,
    val orientation: DialogOrientation? = null
) : OrderDialogInfo
