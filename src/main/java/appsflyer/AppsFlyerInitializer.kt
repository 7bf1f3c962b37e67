/*
 * Starts the AppsFlyer SDK and connects its callbacks to analytics and deep-link navigation.
 * initialize decrypts the SDK key, registers a listener that forwards conversion and attribution
 * results to AppsFlyerAnalytics, and starts the SDK. It then subscribes to deep links and sets the
 * device ID as the customer user ID. Each deep-link result is handled in a coroutine on
 * TaskExecutor.ioScope. When a link is found, it is opened through DeeplinkHandler if an intent
 * can be built, and then logged.
 */
package appsflyer

import android.content.Context
import app.device3.DeviceInfoProvider
import app.hurdle.util.CryptoKeyStore
import app.thread.TaskExecutor
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLinkResult
import com.valdano.veldevia.common.util.buildDeeplinkIntent
import deeplink.DeeplinkHandler
import kotlinx.coroutines.launch

class AppsFlyerInitializer(
    private val context: Context,
    private val secretKeyProvider: CryptoKeyStore,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val deeplinkHandler: DeeplinkHandler,
    private val analyticsLogger: AppsFlyerAnalytics,
) {
    companion object

    /**
     * The conversion success callback reads "media_source" and "campaign" from the map. A null map
     * gives nulls for both fields, and every other callback forwards its argument as it is.
     */
    private val appsFlyerListener = object : AppsFlyerConversionListener {
        override fun onConversionDataSuccess(map: MutableMap<String, Any?>?) {
            analyticsLogger.logConversionDataSuccess(
                map?.get("media_source"),
                map?.get("campaign"),
                map,
            )
        }

        override fun onConversionDataFail(s: String?) {
            analyticsLogger.logConversionDataFailure(s)
        }

        override fun onAppOpenAttribution(map: MutableMap<String, String>?) {
            analyticsLogger.logAppOpenAttribution(map)
        }

        override fun onAttributionFailure(s: String?) {
            analyticsLogger.logAttributionFailure(s)
        }
    }

    /**
     * A suspend function, because setting the user ID waits on the device ID lookup after the SDK
     * has started.
     */
    suspend fun initialize() {
        val appsFlyerLib = AppsFlyerLib.getInstance()
        appsFlyerLib.init(getAppsFlyerKey(), appsFlyerListener, context)
        appsFlyerLib.start(context)
        appsFlyerLib.setDebugLog(false)

        // The SDK callback does not suspend, so it launches handleDeepLink in a new coroutine for
        // each result it delivers.
        appsFlyerLib.subscribeForDeepLink { afDeepLinkResult ->
            TaskExecutor.ioScope.launch { handleDeepLink(afDeepLinkResult) }
        }

        fetchUserId()
    }

    private suspend fun fetchUserId() {
        val userId = deviceInfoProvider.getDeviceId()
        setCustomerUserId2(userId)
    }

    private suspend fun handleDeepLink(afResult: DeepLinkResult) {
        // Any status other than FOUND returns before anything runs, so such results are neither
        // opened nor logged.
        if (afResult.status != DeepLinkResult.Status.FOUND) {
            return
        }

        try {
            val deepLinkObj = afResult.deepLink
            val deepLinkValue = deepLinkObj.deepLinkValue
            val linkField = deepLinkObj.getStringValue("link")
            // Prefers deepLinkValue over the "link" field. For example, if deepLinkValue is null
            // and "link" holds "x", then "x" is opened. If both are null, nothing is opened, but
            // the event is still logged.
            val finalDeeplink = deepLinkValue ?: linkField

            // Open the deep link when an intent can be built for it
            finalDeeplink?.let { link ->
                buildDeeplinkIntent(context, link)?.let { intent ->
                    deeplinkHandler.handleIntent(intent, false)
                }
            }

            // Log
            analyticsLogger.logDeepLinkReceived(
                deeplink = deepLinkValue,
                mediaSource = deepLinkObj.mediaSource,
                campaign = deepLinkObj.campaign,
                fallbackDeeplink = linkField,
                data = deepLinkObj.toString(),
            )
        } catch (e: Exception) {
        }
    }

    /**
     * The SDK key is fetched decrypted from CryptoKeyStore under its APPSFLYER use case on each
     * call. initialize calls it once.
     */
    private fun getAppsFlyerKey(): String =
        secretKeyProvider.getDecryptedKey(CryptoKeyStore.UseCase.APPSFLYER)

    /**
     * Passes the ID to the SDK singleton directly, not to a stored instance.
     */
    private fun setCustomerUserId2(userId: String) {
        AppsFlyerLib.getInstance().setCustomerUserId(userId)
    }
}
