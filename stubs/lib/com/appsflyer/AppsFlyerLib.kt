// Stand-in for the AppsFlyer attribution SDK (not served by the registries used here): an
// attribution service is not rebuilt, so this one keeps what the app hands it and reports no
// conversion; called members only. Once started, it hands the subscribed deep-link listener the
// link that opens an activity, with the link's query parameters as its values: FOUND when they
// name a deep_link_value or a link, NOT_FOUND otherwise.
package com.appsflyer

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult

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
    private var watched: Application? = null

    fun init(key: String, listener: AppsFlyerConversionListener?, context: Context): AppsFlyerLib = apply {
        devKey = key
        conversionListener = listener
    }

    fun start(context: Context) {
        isStarted = true
        val application = context.applicationContext as? Application ?: return
        if (watched === application) return
        watched = application
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // A fresh open only: a re-created activity keeps the link it was opened with.
                if (savedInstanceState == null) activity.intent?.data?.let { onAppOpenedWith(it) }
            }

            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
    }

    private fun onAppOpenedWith(link: Uri) {
        val listener = deepLinkListener ?: return
        if (!link.isHierarchical) return
        val values = link.queryParameterNames.associateWith { link.getQueryParameter(it) }
        val found = values["deep_link_value"] != null || values["link"] != null
        val status = if (found) DeepLinkResult.Status.FOUND else DeepLinkResult.Status.NOT_FOUND
        listener.onDeepLinking(DeepLinkResult(status, DeepLink(values)))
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
