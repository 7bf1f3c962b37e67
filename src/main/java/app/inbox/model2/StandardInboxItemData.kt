/*
 * Holds one inbox message's display fields; image, deeplink, read state and HTML formatting are
 * optional or default to off.
 */
package app.inbox.model2

data class StandardInboxItemData(
    val id: Long,
    val messageId: String,
    val imageUrl: String? = null,
    val title: String,
    val message: String,
    val time: String,
    val isRead: Boolean = false,
    val isMessageHtmlFormatted: Boolean = false,
    val deeplink: String? = null
) : InboxItem
