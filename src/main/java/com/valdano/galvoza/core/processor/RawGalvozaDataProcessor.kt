/*
 * Handles a single raw push string. It parses the string into a GalvozaMessage, rejects null or
 * id-less results with a failure event, records a NOTIFICATION_RECEIVED analytics event, then
 * passes the message to Storage as a one-item batch. Unparseable JSON is caught and reported as
 * json_malformed, the same reason used for a null parse.
 */
package com.valdano.galvoza.core.processor

import zencastprocessor.Storage
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.valdano.galvoza.core.GalvozaUtils
import app.core2.CoreModule
import app.inbox.model.GalvozaMessage
import app.notify.AnalyticsContract
import app.notify.CrmInfoProvider

class RawGalvozaDataProcessor(
    private val gson: Gson,
    private val analyticsContract: AnalyticsContract,
    private val appInfoProvider: CrmInfoProvider.DeviceInfoContract,
    private val galvozaDataProcessorApi: Storage
) {
    private fun trackNotificationReceived(
        zenMessage: GalvozaMessage,
        source: String
    ) {
        val analyticsMap = GalvozaUtils.buildGalvozaAnalyticsMap(zenMessage)
        // The map built from the message gets three extra keys: foreground state at receipt time,
        // the caller's source string, and silent from hasAudienceConfigured.
        analyticsMap["inForeground"] = appInfoProvider.isInForeground
        analyticsMap["source"] = source
        analyticsMap["silent"] = GalvozaUtils.hasAudienceConfigured(zenMessage)
        analyticsContract.trackEvent(
            "NOTIFICATIONS",
            "NOTIFICATION_RECEIVED",
            analyticsMap
        )
    }

    suspend fun processRawData(
        rawData: String?,
        source: String
    ) {
        // A null string returns before any analytics event is sent.
        if (rawData == null) return
        try {
            val zenMessage = gson.fromJson(rawData, GalvozaMessage::class.java) ?: run {
                GalvozaUtils.trackNotificationPostFailure(analyticsContract, null, "json_malformed")
                return
            }
            // A missing or empty messageId counts as malformed; it is reported and dropped before any
            // received event is tracked.
            if (zenMessage.messageId.isNullOrEmpty()) {
                CoreModule.debug("Malformed push message bundle. Ignoring!")
                GalvozaUtils.trackNotificationPostFailure(
                    analyticsContract,
                    null,
                    "malformed",
                    zenMessage
                )
                return
            }
            trackNotificationReceived(zenMessage, source)
            val list: List<GalvozaMessage> = listOf(zenMessage)
            // The source string only reaches analytics; the batch is always tagged FCM, whatever
            // source was passed.
            galvozaDataProcessorApi.processGalvozaMessages(list, DataSourceType.FCM)
        } catch (ex: JsonSyntaxException) {
            GalvozaUtils.trackNotificationPostFailure(
                analyticsContract, null, "json_malformed"
            )
        }

    }

}
