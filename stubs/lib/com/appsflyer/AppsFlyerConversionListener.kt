// Stand-in for the AppsFlyer attribution SDK's conversion callbacks (see AppsFlyerLib.kt).
package com.appsflyer

interface AppsFlyerConversionListener {
    fun onConversionDataSuccess(map: MutableMap<String, Any?>?)
    fun onConversionDataFail(s: String?)
    fun onAppOpenAttribution(map: MutableMap<String, String>?)
    fun onAttributionFailure(s: String?)
}
