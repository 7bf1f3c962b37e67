package app.notification

/** The icons every posted notification carries (NotificationBase.applyDefaults). */
object NetworkConfig {
    val smallIconRes = R.drawable.dash_ic_notification
    val largeIconRes = R.drawable.ic_app_logo
}
