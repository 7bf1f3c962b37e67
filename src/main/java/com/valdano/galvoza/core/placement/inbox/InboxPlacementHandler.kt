/*
 * Turns the inbox-scoped placement of each incoming message into an InboxPlacement row and writes
 * the batch through the placement DAO. process takes the first INBOX placement of each message and
 * asks shouldProcessPlacement whether a stored placement blocks it. It then builds the row with
 * getInboxPlacementData and collects message ids next to the rows. The DAO is called once, after
 * the whole list is walked, so one batch gives one write.
 */
package com.valdano.galvoza.core.placement.inbox

import android.content.Context
import com.google.gson.Gson
import com.valdano.galvoza.core.TemplateResolver
import com.valdano.galvoza.core.GalvozaUtils
import com.valdano.galvoza.core.buildMessageKey
import com.valdano.galvoza.core.processor.DataSourceType
import com.valdano.galvoza.db.dao.MsgPlacementDao
import app.crm.InboxPlacement
import app.galvoza.processor.DeferralTimeResolver
import app.inbox.model.DisplayMode
import app.inbox.model.DisplayPolicy
import app.inbox.model.Placement
import app.inbox.model.PlacementType
import app.inbox.model.GalvozaMessage
import app.notify.AnalyticsContract
import app.template.TemplateType

class InboxPlacementHandler(
    private val context: Context,
    private val gson: Gson,
    private val placementDao: MsgPlacementDao,
    private val constraintEvaluationHelper: TemplateResolver,
    private val crmAnalyticsContract: AnalyticsContract,
) : DeferralTimeResolver() {

    private suspend fun getInboxPlacementData(
        placement: Placement,
        zenMessage: GalvozaMessage,
        isSeen: Boolean
    ): InboxPlacement? {
        // Stays null unless the reporting block below runs as far as the assignment. In that case
        // the caller gets null and skips the message.
        var inboxPlacement: InboxPlacement? = null

        // 1. Get validTill
        val expiresAt = GalvozaUtils.getEffectiveExpiry(placement.expiresAt, zenMessage.expiresAt)
        // 2. Get Fetch time
        val fetchedAt = resolveSendTime(
            placement.deferment,
            expiresAt,
            zenMessage.sentAt
        )
        // Called from process, the scope is always the INBOX name, so this resolves to
        // PlacementType.INBOX.
        val type = PlacementType.valueOf(placement.scope)
        val fallbackStrategy = DisplayMode.fromName(placement.fallbackStrategy)
        val templateSupportType = constraintEvaluationHelper.resolveTemplateFromJson(
            type,
            placement.template,
            placement.fallbackTemplate,
            placement.constraint,
            fallbackStrategy
        )

        GalvozaUtils.runAndReportErrors(crmAnalyticsContract) {
            val messageKey = placement.buildMessageKey(zenMessage.messageId)
            // The primary template is always serialised. Constraint and fallbackTemplate are null
            // when the resolved type is PRIMARY and are serialised otherwise. clickNav is always
            // null, deferredTill takes the resolved send time and retryTill takes the effective
            // expiry.
            inboxPlacement = InboxPlacement(
                placementId = messageKey,
                messageId = zenMessage.messageId,
                scope = placement.scope,
                template = gson.toJson(placement.template),
                constraint = if (templateSupportType == TemplateType.PRIMARY) null else gson.toJson(
                    placement.constraint
                ),
                fallbackTemplate = if (templateSupportType == TemplateType.PRIMARY) null else gson.toJson(
                    placement.fallbackTemplate
                ),
                templateSupportType = templateSupportType.value,
                fallbackStrategy = placement.fallbackStrategy,
                clickNav = null,
                deferredTill = fetchedAt,
                retryTill = expiresAt,
                seen = isSeen
            )
        }

        return inboxPlacement
    }

    override suspend fun process(
        galvozaMessageList: List<GalvozaMessage>,
        dataSourceType: DataSourceType,
    ) {
        val inboxPlacementList = mutableListOf<InboxPlacement>()
        val messages = mutableListOf<String>()
        // Ids are collected for messages with no inbox placement and for messages whose row was
        // built. Messages skipped by the override check, or whose build returned null, are left
        // out of both lists.
        galvozaMessageList.forEach { zenMessage ->
            // 1. Get inbox placement
            val inboxPlacement = zenMessage.messageData.placements
                ?.firstOrNull { it.scope == PlacementType.INBOX.name }
            // 2. If no inbox placement, add in edit message list and continue
            if(inboxPlacement == null){
                // Such a message still reaches the DAO by id, with no matching row in
                // inboxPlacementList.
                messages.add(zenMessage.messageId)
                return@forEach
            }
            if(!shouldProcessPlacement(zenMessage.messageId, inboxPlacement)){ // Check whether we have to process message or not
                // A skipped message is reported as override_failed, and its id is not passed to
                // the DAO.
                GalvozaUtils.trackNotificationPostFailure(
                    crmAnalyticsContract,
                    PlacementType.INBOX,
                    "override_failed",
                    zenMessage
                )
                return@forEach
            }
            // 3. get placement data
            val isSeen = dataSourceType == DataSourceType.BULLHORN_RESTORE
            // isSeen is true only for BULLHORN_RESTORE; every other source, FCM included, stores
            // the row with seen false.
            val inboxPlacementData =
                getInboxPlacementData(inboxPlacement, zenMessage, isSeen)
            // 4. Add inbox data to list
            if(inboxPlacementData != null){
                inboxPlacementList.add(inboxPlacementData)

                // 5. Adding in edit message list
                messages.add(zenMessage.messageId)
            }
        }
        // 6. Add data to DB
        placementDao.replaceForMessages(messages, inboxPlacementList)
    }

    // Check if we have to process new message
    private fun shouldProcessPlacement(messageId: String, placement: Placement): Boolean {
        // Blocks processing only when the override strategy is UNREAD and the DAO reports a stored
        // placement for this id. Example: UNREAD with hasPlacement true gives false, and UNREAD
        // with hasPlacement false or null gives true. A null properties object gives true without
        // querying the DAO.
        return (placement.properties?.overrideStrategy != DisplayPolicy.UNREAD.name) || (placementDao.hasPlacement(messageId) != true)
    }
}
