package app.common.ui

/**
 * String resources of the order form's stop-loss and take-profit rows (R.string ids).
 */
object Strings {
    val STOP_LOSS = R.string.stop_loss
    val TAKE_PROFIT_INFO = R.string.take_profit_info
    val TAKE_PROFIT_NOTE = R.string.take_profit_note
}
