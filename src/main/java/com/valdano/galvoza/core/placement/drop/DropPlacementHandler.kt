/*
 * Turns incoming messages into drop placements and stores them per message. process first skips
 * the whole batch when shouldIgnore says so. For each message it takes the first DROP-scoped
 * placement, checks the override policy against the DAO and builds a DropPlacement through
 * getDropPlacementData. It then hands the collected message ids and rows to replaceForMessages in
 * one call. Messages refused by the override check, or with no usable template, go into neither
 * list.
 */
package com.valdano.galvoza.core.placement.drop

import app.notify.AnalyticsContract
import com.google.gson.Gson
import com.valdano.galvoza.core.TemplateResolver
import com.valdano.galvoza.core.GalvozaUtils
import com.valdano.galvoza.core.buildMessageKey
import com.valdano.galvoza.core.datasource.config.CrmNotificationPreferences
import com.valdano.galvoza.core.processor.DataSourceType
import com.valdano.galvoza.db.dao.DropPlacementDao
import app.crm.DropPlacement
import app.galvoza.processor.DeferralTimeResolver
import app.inbox.model.DisplayMode
import app.inbox.model.DisplayPolicy
import app.inbox.model.Placement
import app.inbox.model.PlacementType
import app.inbox.model.GalvozaMessage
import app.template.TemplateType

class DropPlacementHandler(
    configProvider: CrmNotificationPreferences,
    private val gson: Gson,
    private val dropPlacementDao: DropPlacementDao,
    private val constraintEvaluationHelper: TemplateResolver,
    private val crmAnalyticsContract: AnalyticsContract
) : DeferralTimeResolver() {
    private val configSource= configProvider.preferences

    /**
     * Any strategy other than UNREAD allows the override. Under UNREAD it is allowed only when the
     * DAO does not return true for an existing placement, so a null result also counts as allowed.
     */
    private fun shouldOverridePlacement(messageId: String, placement: Placement): Boolean {
        val strategy = placement.properties?.overrideStrategy
        if (strategy != DisplayPolicy.UNREAD.name) return true
        return dropPlacementDao.hasPlacement(messageId) != true
    }

    private suspend fun getDropPlacementData(
        placement: Placement,
        zenMessage: GalvozaMessage,
        isSeen: Boolean
    ): DropPlacement? {
        // retryTill combines the placement expiry with the message expiry. It also goes into the
        // deferral computed next from the sent time.
        val retryTill = GalvozaUtils.getEffectiveExpiry(placement.expiresAt, zenMessage.expiresAt)
        val deferredTill = resolveSendTime(placement.deferment, retryTill, zenMessage.sentAt)
        val templateType = constraintEvaluationHelper.resolveTemplateFromJson(
            scope = PlacementType.valueOf(placement.scope),
            primaryTemplate = placement.template,
            fallbackTemplate = placement.fallbackTemplate,
            constraint = placement.constraint,
            fallbackStrategy = DisplayMode.fromName(placement.fallbackStrategy)
        )

        // Maps the resolver's choice to the matching template. Any other result, or a null
        // template for the chosen branch, returns null, and process then skips the message.
        val templateToUse = when (templateType) {
            TemplateType.PRIMARY -> placement.template
            TemplateType.FALLBACK -> placement.fallbackTemplate
            else -> null
        } ?: return null

        // Stays null unless the block passed to runAndReportErrors completes the assignment. A
        // null return makes process skip the message.
        var dropPlacement: DropPlacement? = null
        GalvozaUtils.runAndReportErrors(crmAnalyticsContract, {
            dropPlacement = DropPlacement(
                placementId = placement.buildMessageKey(zenMessage.messageId),
                messageId = zenMessage.messageId,
                scope = placement.scope,
                template = gson.toJson(templateToUse),
                deferredTill = deferredTill,
                retryTill = retryTill,
                seen = isSeen
            )
        })
        return dropPlacement
    }

    override suspend fun process(
        galvozaMessageList: List<GalvozaMessage>,
        dataSourceType: DataSourceType
    ) {
        if (shouldIgnore(dataSourceType)) return
        val dropPlacements = mutableListOf<DropPlacement>()
        val acknowledged_messages = mutableListOf<String>()

        galvozaMessageList.forEach { zenMessage ->
            val placement =
                zenMessage.messageData.placements?.firstOrNull { it.scope == PlacementType.DROP.name }

            // Messages without a DROP placement are still acknowledged, so replaceForMessages gets
            // their ids with no matching row.
            if (placement == null) {
                acknowledged_messages.add(zenMessage.messageId)
                return@forEach
            }

            // Rejected messages are reported as a post failure and are neither acknowledged nor
            // stored.
            if (!shouldOverridePlacement(zenMessage.messageId, placement)) {
                GalvozaUtils.trackNotificationPostFailure(crmAnalyticsContract, PlacementType.DROP,
                    "override_failed", zenMessage)
                return@forEach
            }

            val isSeen = DataSourceType.BULLHORN_RESTORE == dataSourceType
            val dropPlacement = getDropPlacementData(placement, zenMessage, isSeen) ?: return@forEach
            dropPlacements.add(dropPlacement)
            acknowledged_messages.add(zenMessage.messageId)
        }
        // Runs once per processed batch, even when both lists are empty.
        dropPlacementDao.replaceForMessages(acknowledged_messages, dropPlacements)
    }

    // Restored data is always skipped; synced data is skipped until the first bullhorn sync has completed.
    private suspend fun shouldIgnore(dataSourceType: DataSourceType): Boolean {
        return when (dataSourceType) {
            DataSourceType.BULLHORN_RESTORE -> true
            DataSourceType.BULLHORN_SYNC -> !configSource.getIsFirstBullhornSyncComplete()
            else -> false
        }
    }
}
