package app.drop

import app.inbox.model.MessageProperties
import app.notification.data.MessageMeta
import app.notification.model.NotificationType
import app.template.Template

/**
 * A drop (in-app pop-up) message ready to show: its placement row id, its template and the
 * message's metadata; showAt is the time it may be shown from.
 */
data class DropDataModel(
    val id: Long,
    val messageId: String,
    val template: Template,
    val seen: Boolean,
    val groupingKey: String?,
    val properties: MessageProperties?,
    val campaignId: String?,
    val meta: MessageMeta,
    val tenant: NotificationType?,
    val showAt: Long,
    val sentAt: Long
)
