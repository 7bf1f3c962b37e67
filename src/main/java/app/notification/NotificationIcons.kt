package app.notification

/** Drawables of the inbox rows and the turn-on-notifications bar. */
object NotificationIcons {
    val bell = R.drawable.dash_ic_notification
    val close = R.drawable.ic_close
    val placeholder = R.drawable.ic_placeholder
    val arrow = R.drawable.ic_arrow_right
}

/** Texts of the turn-on-notifications bar. */
object NotificationStrings {
    val turnOnTitle = R.string.notif_turn_on_title
    val turnOnMessage = R.string.notif_turn_on_message
    val turnOnAction = R.string.notif_turn_on_action
}
