// Stand-in for the AppsFlyer attribution SDK (not served by the registries used here): an
// attribution service is not rebuilt, so this one keeps what the app hands it and never reports
// a conversion or a deep link; called members only.
package com.appsflyer

import android.content.Context
import com.appsflyer.deeplink.DeepLinkListener

class AppsFlyerLib private constructor() {
    var devKey: String? = null
        private set
    var conversionListener: AppsFlyerConversionListener? = null
        private set
    var deepLinkListener: DeepLinkListener? = null
        private set
    var customerUserId: String? = null
        private set
    var isStarted = false
        private set
    var debugLog = false
        private set

    fun init(key: String, listener: AppsFlyerConversionListener?, context: Context): AppsFlyerLib = apply {
        devKey = key
        conversionListener = listener
    }

    fun start(context: Context) {
        isStarted = true
    }

    fun setDebugLog(enabled: Boolean) {
        debugLog = enabled
    }

    fun subscribeForDeepLink(listener: DeepLinkListener) {
        deepLinkListener = listener
    }

    fun setCustomerUserId(id: String?) {
        customerUserId = id
    }

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = instance
    }
}
