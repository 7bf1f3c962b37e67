package orderdialog

/**
 * The text of one order-form dialog and the kind of event that opened it.
 */
interface OrderDialogInfo {
    val title: String
    val body: String
    val primaryText: String
    val secondaryText: String?
    val type: OrderDialogType
}
