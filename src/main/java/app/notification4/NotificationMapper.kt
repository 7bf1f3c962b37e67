/*
 * Converts an inbox message into an inbox list item, using the primary or fallback template as the
 * message's support type directs. Only the icon-title-subtitle template yields a standard item;
 * any other template, or no template, yields a placeholder.
 */
package app.notification4

import app.flow.InboxMessage
import app.inbox.model2.InboxItem
import app.inbox.model2.StandardInboxItemData
import app.inbox.model2.UnknownInboxItem
import app.template.Template
import app.template.TemplateType
import app.ui.util.empty
import calltoaction.CallToActionBlock
import com.google.gson.Gson
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale

class NotificationMapper(private val gson: Gson) {

    private fun selectContent(data: InboxMessage) : Template? {
        return when (data.templateSupportType) {
            TemplateType.PRIMARY -> data.template
            TemplateType.FALLBACK -> data.fallbackTemplate
            else -> null
        }
    }

    fun toDisplayModel(data: InboxMessage) : InboxItem {
        // The pattern gives a 12-hour time with an AM/PM marker, then the day, short month name
        // and four-digit year, in the default locale.
        var format : Format = SimpleDateFormat(
            "hh:mm a, dd MMM yyyy",
            Locale.getDefault()
        )

        when (val messageContent = selectContent(data)) {
            is Template.IconTitleSubtitleTemplate -> {
                // Parameters may be null; then title and message become empty strings and the
                // image URL stays null.
                val params = messageContent.templateParams.value

                // The parsed block may be null, so the deeplink is read with a safe call.
                val callToAction = gson.fromJson(
                    messageContent.clickNav,
                    CallToActionBlock::class.java
                )

                return StandardInboxItemData(
                    id = data.id,
                    messageId = data.messageId,
                    imageUrl = params?.iconURL,
                    title = params?.title ?: String.empty(),
                    time = "${format.format(data.sentAt)}",
                    message = params?.subTitle ?: String.empty(),
                    isRead = data.seen,
                    deeplink = callToAction?.getDeeplink()
                )
            }
            else -> Unit
        }

        /* unsupported template, return place holder */
        return UnknownInboxItem()
    }
}
