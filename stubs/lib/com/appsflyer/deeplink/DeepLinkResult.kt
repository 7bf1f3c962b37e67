// Stand-in for the AppsFlyer attribution SDK's deep-link result (see ../AppsFlyerLib.kt): the
// status of a lookup and, when FOUND, the link's values.
package com.appsflyer.deeplink

class DeepLinkResult(val status: Status, val deepLink: DeepLink) {
    enum class Status { FOUND, NOT_FOUND, ERROR }
}

class DeepLink(private val values: Map<String, String?>) {
    val deepLinkValue: String? get() = values["deep_link_value"]
    val mediaSource: String? get() = values["media_source"]
    val campaign: String? get() = values["campaign"]

    fun getStringValue(key: String): String? = values[key]

    override fun toString(): String = values.toString()
}
