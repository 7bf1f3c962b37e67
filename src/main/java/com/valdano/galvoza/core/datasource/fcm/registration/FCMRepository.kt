/*
 * Registers this device's Firebase Cloud Messaging token with a backend service. fetchFcmToken
 * turns Firebase's callback-based token Task into a suspend call through TokenTaskListener.
 * registerDevice2 reads whether the user is verified and uses that to pick one of two endpoint
 * templates. It fills the template's placeholders from the GalvozaRegistry profile, builds a
 * request carrying device and app details plus the token, and sends it as a POST through
 * NetworkClient.
 */
package com.valdano.galvoza.core.datasource.fcm.registration

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import com.valdano.galvoza.core.GalvozaRegistry
import com.valdano.galvoza.core.GalvozaUtils
import app.notify.CrmInfoProvider.BasicInfoContract
import app.notify.CrmInfoProvider.SessionInfoContract
import app.notify.NetworkClient
import app.notify.NetworkClient.HttpMethod
import app.notify.NetworkClient.NetworkResponse
import app.device.DeviceInfoUpdateRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import app.core2.CoreModule
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class FCMRepository constructor(
    private val context: Context,
    private val userInfoProvider: BasicInfoContract,
    private val networkContract: NetworkClient,
    private val deviceInfoProvider: SessionInfoContract
) {

    /**
     * The verification flag picks the endpoint and is also passed on to send, so both always
     * agree.
     */
    private suspend fun callRegisterDevice(token: String, isUserVerified: Boolean): Boolean {

        val url = if (isUserVerified) {
            REGISTER_VERIFIED_URL
        } else {
            REGISTER_UNVERIFIED_URL
        }

        val response: NetworkResponse? = networkContract.send(
            context,
            HttpMethod.POST,
            replaceUrlPlaceholders(url),
            createRegistrationRequest(token),
            isUserVerified,
            false
        )
        // A null response counts as failure, the same as a response that is not successful.
        return response?.isSuccess == true
    }

    /**
     * Device identity comes from the session provider, and app label and version come from the
     * context. The integer version code is sent as a string, and the token goes into
     * cloudMessagingId.
     */
    private fun createRegistrationRequest(token: String): DeviceInfoUpdateRequest {
        return DeviceInfoUpdateRequest(
            deviceId = deviceInfoProvider.getDeviceId(),
            brand = deviceInfoProvider.getManufacturer(),
            model = deviceInfoProvider.getModel(),
            osName = deviceInfoProvider.getOsVersion(),
            osVersion = deviceInfoProvider.getSdkVersion(),
            appName = GalvozaUtils.getAppLabel(context),
            appVersion = GalvozaUtils.getAppVersionName(context),
            appVersionCode = GalvozaUtils.getAppVersionCode(context).toString(),
            cloudMessagingId = token
        )
    }

    /**
     * String.replace swaps every occurrence of each key. For example, with namespace "ns" and
     * identifier "app", the verified template becomes "apis/ns/v1/device/register/appType/app".
     */
    private fun replaceUrlPlaceholders(url: String): String {
        var rtnUrl = url
        rtnUrl = rtnUrl.replace(
            REPLACE_SERVICE_NAME_SPACE_KEY,
            GalvozaRegistry.galvozaProfile
                .serviceNameSpace
        )
        rtnUrl = rtnUrl.replace(
            REPLACE_CLIENT_APP_IDENTIFIER,
            GalvozaRegistry.galvozaProfile
                .clientAppTypeIdentifier
        )
        return rtnUrl
    }

    /**
     * Suspends until Firebase's token task completes. A failed task resumes with null rather than
     * throwing, so callers only need a null check.
     */
    suspend fun fetchFcmToken(): String? =
        suspendCoroutine { continuation: Continuation<String?> ->
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener(TokenTaskListener<String>(continuation))
        }

    suspend fun registerDevice2(token: String): Boolean {
        CoreModule.instance.debug("registerDevice($token) called and User verified = ${userInfoProvider.isUserVerified}")
        return callRegisterDevice(token, userInfoProvider.isUserVerified)
    }

    private class TokenTaskListener<TResult>(
        private val cont: Continuation<String?>
    ) : OnCompleteListener<TResult> {
        override fun onComplete(task: Task<TResult>) {
            // Each branch resumes the continuation exactly once, because the failure branch
            // returns before the success path.
            if (!task.isSuccessful) {
                CoreModule.instance.debug("FirebaseInstanceId task failed")
                cont.resume(null)
                return
            }
            // The cast is needed because the listener is generic over TResult while the
            // continuation expects String?.
            val token = task.result as String?
            cont.resume(token)
        }
    }

    companion object {
        private const val REPLACE_SERVICE_NAME_SPACE_KEY = "{serviceNameSpace}"
        private const val REPLACE_CLIENT_APP_IDENTIFIER = "{clientAppIdentifier}"
        /**
         * These are relative paths, and their placeholders are filled only at send time by
         * replaceUrlPlaceholders.
         */
        private const val REGISTER_VERIFIED_URL =
            "apis/$REPLACE_SERVICE_NAME_SPACE_KEY/v1/device/register/appType/$REPLACE_CLIENT_APP_IDENTIFIER"
        private const val REGISTER_UNVERIFIED_URL =
            "apis/$REPLACE_SERVICE_NAME_SPACE_KEY/v1/device/unverified/register/appType/$REPLACE_CLIENT_APP_IDENTIFIER"
    }
}
