/*
 * Filters a batch of incoming messages, merges duplicates by message id, reconciles them with the
 * ids and send times already stored, writes the survivors through MsgDao and returns the ones to
 * display. processData reads the stored (messageId, sentAt) pairs first. It then drops expired
 * messages and those whose Rule constraint fails, reporting each with an analytics failure reason.
 * Two maps keyed by message id keep the database entity and the display message in step. The
 * private extensions convert between the DAO's list, plain maps and CRMMessage entities.
 */
package com.valdano.galvoza.core.processor.handlers

import android.content.Context
import com.google.gson.Gson
import com.valdano.galvoza.core.GalvozaUtils
import com.valdano.galvoza.core.processor.DataSourceType
import com.valdano.galvoza.core.processor.handlers.contract.GalvozaDataHandler
import com.valdano.galvoza.db.dao.MsgDao
import json.provider.DestinationSerializer
import json.provider.MessageMetaSerializer
import json.provider.MessagePropertiesSerializer
import json.provider.MessageSourceSerializer
import app.crm.CRMMessage
import app.core2.CoreModule
import app.inbox.model.MessageProperties
import app.inbox.model.GalvozaMessage
import app.notification.data.MessageIdSentAt
import app.notification.data.MessageMeta
import app.notify.AnalyticsContract
import app.notify.NetworkClient
import app.rule.Rule

/**
 * Handler responsible for storing Galvoza messages in the local database
 */
class GalvozaDataStoreHandler(
    private val context: Context,
    private val gson: Gson,
    private val cmrMsgDao: MsgDao,
    private val msgSourceConverter: MessageSourceSerializer,
    private val msgDestinationConverter: DestinationSerializer,
    private val msgPropertiesConverter: MessagePropertiesSerializer,
    private val msgMetaConverter: MessageMetaSerializer,
    private val crmNetworkContract: NetworkClient,
    private val crmAnalyticsContract: AnalyticsContract
) : GalvozaDataHandler() {

    companion object {}

    override suspend fun processData(
        zenMessageList: List<GalvozaMessage>,
        dataSourceType: DataSourceType
    ): List<GalvozaMessage> {
        // Both maps are written and cleared together at every put and remove, so they hold the
        // same keys. LinkedHashMap keeps first-arrival order for the inserts and for the returned
        // list.
        val finalMessagesForDB = LinkedHashMap<String, CRMMessage>()
        val finalZenMessagesForDisplay = LinkedHashMap<String, GalvozaMessage>()

        // This is read once before the loop. A null result becomes an empty map, and a repeated id
        // keeps the last sentAt seen.
        val messageIdsStoredInDB = cmrMsgDao.getAll().mapToMap()

        for (galvozaMsg in zenMessageList) {
            // A message whose expiresAt is smaller than getTimeoutMillis() is skipped and tracked
            // as already_expired. An equal value passes.
            if (galvozaMsg.expiresAt < crmNetworkContract.getTimeoutMillis()) {
                CoreModule.debug("ignoring this messageId ${galvozaMsg.messageId} Already expired")
                GalvozaUtils.trackNotificationPostFailure(crmAnalyticsContract, null, "already_expired", galvozaMsg)
                continue
            }

            if (!isConstraintSatisfied(galvozaMsg.messageData.messageConstraint)) {
                CoreModule.debug("ignoring this messageId ${galvozaMsg.messageId} Message constraints failed")
                GalvozaUtils.trackNotificationPostFailure(
                    crmAnalyticsContract,
                    null,
                    "msg_constraints_failed",
                    galvozaMsg
                )
                continue
            }

            GalvozaUtils.runAndReportErrors(crmAnalyticsContract) {
                val messageId = galvozaMsg.messageId
                // The entity is built before either map is touched, so both maps are written only
                // after conversion succeeds.
                val newCRMMsg = galvozaMsg.toEntity(dataSourceType)
                val oldCRMMsg = finalMessagesForDB[messageId]
                // For a duplicate id in this batch, the later copy replaces the kept one only if
                // it was sent strictly later and has override set to true. For example, a kept
                // sentAt of 100 and a new sentAt of 150 with override true gives a replacement. A
                // new sentAt of 100, or override false or null, keeps the first copy.
                if (oldCRMMsg != null) {
                    if (galvozaMsg.sentAt > oldCRMMsg.sentAt &&
                        galvozaMsg.messageProperties.override == true
                    ) {
                        finalMessagesForDB[messageId] = newCRMMsg
                        finalZenMessagesForDisplay[messageId] = galvozaMsg
                    }
                } else {
                    finalMessagesForDB[messageId] = newCRMMsg
                    finalZenMessagesForDisplay[messageId] = galvozaMsg
                }
            }
        }

        // A batch message whose id is already stored survives only if its sentAt is strictly newer
        // and its serialized properties parse back with override true. Otherwise it is removed
        // from both maps. Ids that are stored but absent from the batch are left alone.
        for (messageIdSentAtPair in messageIdsStoredInDB) {
            val messageIdFromDB = messageIdSentAtPair.key
            if (finalMessagesForDB[messageIdFromDB] != null) {
                val finalMsgForDB = finalMessagesForDB[messageIdFromDB]
                if (finalMsgForDB!!.sentAt > messageIdSentAtPair.value) {
                    // newer than the stored message. Check if overriding was required
                    val properties =
                        gson.fromJson(finalMsgForDB.properties, MessageProperties::class.java)
                    if (properties.override == true) {
                        continue
                    }
                }
                CoreModule.debug("Not overriding with this message $messageIdFromDB")
                finalMessagesForDB.remove(messageIdFromDB)
                finalZenMessagesForDisplay.remove(messageIdFromDB)
            }
        }

        // Surviving entities are inserted one at a time, in first-arrival order.
        for (crmMessage in finalMessagesForDB.mapToList()) {
            cmrMsgDao.insert(crmMessage)
        }

        return finalZenMessagesForDisplay.mapToList()
    }

    // A missing constraint counts as satisfied
    private fun isConstraintSatisfied(constraint: Rule?): Boolean {
        // A present Rule is evaluated against the handler's Context.
        return constraint?.evaluate(context) ?: true
    }

    private fun<V> Map<String, V>.mapToList(): List<V> {
        val values = mutableListOf<V>()
        for (entry in this) {
            values.add(entry.value)
        }
        return values
    }

    private fun List<MessageIdSentAt>?.mapToMap(): HashMap<String, Long> {
        val idToDateMap: HashMap<String, Long> = hashMapOf()
        if (this != null) {
            for (pairs in this) {
                idToDateMap[pairs.messageId] = pairs.sentAt
            }
        }
        return idToDateMap
    }

    /**
     * Source, destination, properties and meta are stored as strings from their serializers.
     * customParams is embedded as Gson JSON inside meta, and deliveryChannel records the data
     * source name.
     */
    private fun GalvozaMessage.toEntity(
        dataSourceType: DataSourceType
    ): CRMMessage {
        return CRMMessage(
            messageId = messageId,
            groupingKey = groupingKey,
            source = msgSourceConverter.serialize(source),
            destination = msgDestinationConverter.serialize(destination),
            properties = msgPropertiesConverter.serialize(messageProperties),
            campaignId = messageData.campaignId,
            meta = msgMetaConverter.serialize(
                MessageMeta(
                    utmSource = messageData.utmSource,
                    utmMedium = messageData.utmMedium,
                    utmCampaign = messageData.utmCampaign,
                    customParams = gson.toJson(customParams),
                    communicationIntentType = messageData.communicationIntentType,
                    deliveryChannel = GalvozaUtils.getDataSourceName(dataSourceType)
                )
            ),
            tenant = getLocalSourceId(dataSourceType),
            sentAt = sentAt,
            expiresAt = expiresAt
        )
    }

    /**
     * Only LOCAL data gets a tenant, taken from the source type. Any other source, or a null
     * source, stores null.
     */
    private fun GalvozaMessage.getLocalSourceId(dataSourceType: DataSourceType): String? {
        return if (dataSourceType == DataSourceType.LOCAL) {
            source?.type
        } else {
            null
        }
    }
}
