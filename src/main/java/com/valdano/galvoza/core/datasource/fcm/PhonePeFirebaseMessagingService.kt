/*
 * Receives Firebase Cloud Messaging pushes and token refreshes and feeds them into the app's
 * message pipeline. The injector sets the lateinit Lazy dependencies in onCreate, so every
 * callback assumes onCreate has already run. A message's data map is logged and passed to an
 * optional listener. A coroutine on the IO scope then reads the "payload" entry as Base64 text,
 * gunzips it into JSON and parses it with Gson into a GalvozaMessage. The message must have an id
 * and be meant for the current user before it goes to the processor tagged as FCM, and each
 * rejection is reported through the analytics contract.
 */
package com.valdano.galvoza.core.datasource.fcm

import android.util.Base64
import zencastprocessor.Storage as ZencastMessageProcessorApi
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.valdano.galvoza.core.GalvozaUtils
import com.valdano.galvoza.core.datasource.fcm.registration.FcmRegistrationHelper
import com.valdano.galvoza.core.injection.AppComponent
import com.valdano.galvoza.core.processor.DataSourceType
import app.notify.AnalyticsContract
import app.notify.FcmDataContract
import app.notify.NotificationValidatorResult as FcmTokenRefreshContract
import app.notify.CrmInfoProvider.BasicInfoContract
import app.notify.CrmInfoProvider.DeviceInfoContract
import app.core2.CoreModule
import dagger.Lazy
import kotlinx.coroutines.launch
import app.inbox.model.GalvozaMessage
import app.thread.TaskExecutor
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.zip.GZIPInputStream

/**
 * A service that extends [com.google.firebase.messaging.FirebaseMessagingService] and which lets us receive FCM message events.
 *
 */
class PhonePeFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Set by the injector in onCreate, so reading this or any of the lateinit fields below earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var fcmRegistrationHelper: Lazy<FcmRegistrationHelper>

    lateinit var analyticsContract: Lazy<AnalyticsContract>

    /**
     * get() may yield null, and callers use a safe call, so a missing listener is simply skipped.
     */
    lateinit var fcmDataListener: Lazy<FcmDataContract?>

    lateinit var fcmTokenRefreshListener: Lazy<FcmTokenRefreshContract?>

    lateinit var galvozaDataProcessorApi: Lazy<ZencastMessageProcessorApi>

    lateinit var gson: Lazy<Gson>

    lateinit var appInfoProvider: Lazy<DeviceInfoContract>

    lateinit var userInfoProvider: Lazy<BasicInfoContract>

    /**
     * "onCreate" actions of the Service are performed (Only once).
     */
    override fun onCreate() {
        super.onCreate()
        // Must stay after super.onCreate and ahead of any callback, because every handler below
        // reads the fields this fills.
        AppComponent.ComponentCreator.getOrCreate(this).injectFcmService(this)
    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
        // Firebase calls this when pending messages were dropped; only an analytics event is
        // recorded and nothing is fetched again.
        analyticsContract.get().logEvent("FCM", "DELETED_MESSAGES_TRIGGERED", null)
    }


    /**
     * onMessageReceived method lets us to capture/construct the payload data from a Push message.
     * The message can be retrieved using data() which returns a Map
     *
     * @param remoteMessage RemoteMessage
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        val data = remoteMessage.data

        // An empty map is reported as "empty_data", the same reason used later for a missing
        // payload, so analytics cannot tell the two cases apart.
        if (data.isEmpty()) {
            GalvozaUtils.trackNotificationPostFailure(analyticsContract.get(), null, "empty_data")
            return
        }
        CoreModule.logger.debug("GCM Bundle received ${gson.get().toJson(remoteMessage.data)}")
        CoreModule.logger.debug("$data")

        // Hand the push data to the optional custom listener as well.
        fcmDataListener.get()?.onMessageReceived(this@PhonePeFirebaseMessagingService, data)

        // Launch Coroutine
        TaskExecutor.getIoScope().launch {
            // Decoding and parsing run off the calling thread, so this method returns before
            // validation, and the listener above sees raw, unchecked data.
            decompressAndProcessData(data)
        }
    }

    override fun onNewToken(token: String) {
        CoreModule.logger.debug("New Token value received in PhonePeFirebaseMessagingService")
        // Notify to the listeners
        fcmTokenRefreshListener.get()?.onTokenRefreshed()

        // The listener is told before re-registration with the new token finishes, since
        // registration runs later on the heavy-task scope.
        TaskExecutor.getHeavyTaskScope().launch {
            fcmRegistrationHelper.get().forceRegisterFCM(token)
        }
    }

    private suspend fun decompressAndProcessData(data: Map<String, String>) {
        // Decompressing the data so that we convert the string to json.
        // Decompression service
        val payload = data["payload"]
        // Only the "payload" key is read here; any other keys in the data map are not used by this
        // path.
        if (payload.isNullOrEmpty()) {
            GalvozaUtils.trackNotificationPostFailure(analyticsContract.get(), null, "empty_data")
            return
        }
        kotlin.runCatching {
            var jsonString = ""
            try {
                val buffferStr = StringBuilder()
                // The payload is expected to be gzip bytes encoded as Base64 text.
                val decodedStr: ByteArray = Base64.decode(payload, Base64.DEFAULT)
                val gis = GZIPInputStream(ByteArrayInputStream(decodedStr))

                val buff = BufferedReader(InputStreamReader(gis))
                var line: String?

                buff.use {
                    // readLine drops line terminators, so a JSON document spread over three lines
                    // is joined into one string; the parse does not depend on those breaks.
                    while (buff.readLine().also { line = it } != null) {
                        buffferStr.append(line)
                    }
                }
                gis.close()
                buff.close()
                jsonString = buffferStr.toString()

            } catch (e: IOException) {
                // A bad gzip header or truncated stream ends processing here with
                // "decompression_error".
                GalvozaUtils.trackNotificationPostFailure(analyticsContract.get(), null, "decompression_error")
                return
            }
            CoreModule.logger.debug("after decompress : $jsonString")
            convertAndProcessGalvozaData(jsonString)
        }
    }

    private suspend fun convertAndProcessGalvozaData(jsonString: String) {
        try {
            val galvozaMessage = gson.get().fromJson(jsonString, GalvozaMessage::class.java)
            // An empty id marks the message as malformed, and the parsed message is attached to
            // the failure event.
            if (galvozaMessage.messageId.isEmpty()) {
                CoreModule.logger.debug("Malformed push message bundle. Ignoring!")
                GalvozaUtils.trackNotificationPostFailure(
                    analyticsContract.get(),
                    null,
                    "malformed",
                    galvozaMessage
                )
                return
            }

            // Log received event
            logNotificationReceived(galvozaMessage)

            // Check if user authorised for this push notification
            if (!isAuthorised(galvozaMessage)) {
                CoreModule.logger.debug("User not authorised")
                GalvozaUtils.trackNotificationPostFailure(
                    analyticsContract.get(),
                    null,
                    "user_unauthorised",
                    galvozaMessage
                )
                return
            }

            // Reaching this call means both checks passed. The message is wrapped in a one-element
            // list and tagged FCM. The received event was logged before the authorisation check,
            // so unauthorised messages still count as received.
            galvozaDataProcessorApi.get().processGalvozaMessages(
                listOf(galvozaMessage),
                DataSourceType.FCM
            )
        } catch (jsonEx: JsonSyntaxException) {
            // Only JsonSyntaxException is mapped to "json_malformed"; other exceptions leave this
            // method.
            GalvozaUtils.trackNotificationPostFailure(
                analyticsContract.get(),
                null,
                "json_malformed"
            )
        }
    }

    private fun isAuthorised(message: GalvozaMessage): Boolean {
        CoreModule.logger
            .debug("message.authorisedFor = ${message.authorisedFor}")

        // For example, null or "" lets every user through, while any other value is checked
        // against the current user by the info provider.
        return if (message.authorisedFor.isNullOrEmpty()) { // No audience info -> Default is authorised
            true
        } else {
            userInfoProvider.get().isCurrentUser(message.authorisedFor)
        }
    }

    private fun logNotificationReceived(message: GalvozaMessage) {
        val analyticsMap = GalvozaUtils.buildGalvozaAnalyticsMap(message)
        // Foreground state is read at processing time, not when Firebase delivered the push.
        analyticsMap["inForeground"] = appInfoProvider.get().isInForeground
        analyticsMap["source"] = "FCM"
        // The "silent" flag is whatever hasAudienceConfigured returns for this message.
        analyticsMap["silent"] = GalvozaUtils.hasAudienceConfigured(message)
        analyticsContract.get().logEvent("NOTIFICATIONS", "NOTIFICATION_RECEIVED", analyticsMap)
    }
}
