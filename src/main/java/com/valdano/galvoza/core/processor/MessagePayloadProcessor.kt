/*
 * Turns topic views into GalvozaMessage objects and passes them on as one batch. processMessages
 * calls parseMessages, then hands the result to GalvozaDataProcessor with the caller's data source
 * type.
 */
package com.valdano.galvoza.core.processor

import android.content.Context
import android.util.Base64
import com.google.gson.Gson
import com.valdano.galvoza.core.GalvozaUtils
import app.core2.CoreModule
import app.template2.TemplateMapper
import app.inbox.model.VersionedMessage
import app.inbox.model.GalvozaMessage
import app.notify.AnalyticsContract
import messaging.topic.MessageTopicView

/**
 * Decodes Base64 JSON payloads from topic views into GalvozaMessage objects and hands the batch to
 * the data processor.
 */
class MessagePayloadProcessor(
    private val context: Context,
    private val gson: Gson,
    private val dataProcessor: GalvozaDataProcessor,
    private val crmAnalyticsContract: AnalyticsContract
) {

    private fun parseMessages(dataList: List<MessageTopicView>?): List<GalvozaMessage> {
        val messageList = mutableListOf<GalvozaMessage>()
        // A topic view without operation data or message data is skipped silently, so the output
        // can be shorter than the input.
        dataList?.forEach { topicView ->
            // Get Operation
            val operation = topicView.message.messageOperationData ?: return@forEach
            val messageData = operation.getMessageData() ?: return@forEach
            // Get Data
            val rawData = String(Base64.decode(messageData.payload, Base64.DEFAULT), charset = Charsets.UTF_8)
            CoreModule.debug("rawData: $rawData")
            GalvozaUtils.runAndReportErrors(crmAnalyticsContract){
                // Parsing and mapping run inside runAndReportErrors with the analytics contract. A
                // null from Gson or from toModel adds nothing to the list.
                val versionedMessage: VersionedMessage? = gson.fromJson(rawData, VersionedMessage::class.java)
                if(versionedMessage != null){
                    val message = TemplateMapper.run { versionedMessage.toModel() }
                    message?.let { messageList.add(it) }
                }
            }
        }
        return messageList
    }

    suspend fun processMessages(
        dataList: List<MessageTopicView>?,
        dataSourceType: DataSourceType,
    ){
        // A null dataList skips the processor call entirely, while an empty list still gives an
        // empty batch that is passed on.
        val messageList = dataList?.let { parseMessages(it) }
        if (messageList != null) {
            dataProcessor.processGalvozaMessages(
                messageList,
                dataSourceType
            )
        }
    }


}
