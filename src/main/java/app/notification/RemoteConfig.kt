package app.notification

/** The accent colour of posted notifications (NotificationBase.applyDefaults). */
object RemoteConfig {
    val notificationColor = R.color.notif_accent
}
