package app.bullhorn.messaging

/**
 * Role plus the title (the signed-in user's id) and subtitle strings for the sender.
 */
interface SenderInfo {
    val role: SenderRole

    val title: String

    val subtitle: String
}
