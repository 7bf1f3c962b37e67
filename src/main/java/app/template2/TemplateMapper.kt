/*
 * Converts versioned inbox messages into the current GalvozaMessage model. toModel returns a
 * GalvozaMessage unchanged, maps a GalvozaMessageV1 field by field, and returns null for any other
 * type. During mapping, each placement's template is rebuilt with that placement's click
 * navigation. Fields the V1 data does not supply, including the message constraint, are filled
 * with null.
 */
package app.template2

import app.inbox.model.MessageData
import app.inbox.model.Placement
import app.inbox.model.VersionedMessage
import app.inbox.model.GalvozaMessage
import app.message.model.GalvozaMessageV1
import app.template.Template
import com.google.gson.JsonObject

class TemplateMapper {
    companion object {
        /**
         * Only the three listed template kinds take a click object; any other kind is returned
         * unchanged and the click is dropped.
         */
        private fun Template.withClickNav(click: JsonObject?): Template {
            return when (this) {
                is Template.IconTitleSubtitleTemplate ->
                    Template.IconTitleSubtitleTemplate(templateParams, click)
                is Template.TitleMessageImageTemplate ->
                    Template.TitleMessageImageTemplate(templateParams, click)
                is Template.IconTitleSubtitleMetaTemplate ->
                    Template.IconTitleSubtitleMetaTemplate(templateParams, click)
                else -> this
            }
        }

        private fun GalvozaMessageV1.toCardModel(): GalvozaMessage =
            GalvozaMessage(
                messageId = messageId,
                groupingKey = groupingKey,
                source = source,
                destination = destination,
                messageData = MessageData(
                    placements = messageData.placements?.map {
                        // One Placement is built per V1 placement, and each takes the
                        // message-level expiresAt; a null placement list stays null rather than
                        // becoming empty.
                        Placement(
                            scope = it.scope,
                            template = it.template.withClickNav(it.clickNav),
                            null,
                            null,
                            null,
                            null,
                            deferment = it.deferment,
                            null,
                            expiresAt = expiresAt
                        )
                    },
                    messageConstraint = null,
                    campaignId = messageData.campaignId,
                    utmSource = messageData.utmSource,
                    utmMedium = messageData.utmMedium,
                    utmCampaign = messageData.utmCampaign,
                    syncSections = messageData.syncSections,
                    null
                ),
                messageProperties = messageProperties,
                null,
                sentAt,
                expiresAt,
                null
            )

        /**
         * Returns null for unknown versions, so callers must handle a missing model.
         */
        fun VersionedMessage.toModel(): GalvozaMessage? {
            return when (this) {
                is GalvozaMessageV1 -> toCardModel()
                is GalvozaMessage -> this
                else -> null
            }
        }
    }
}
