/*
 * Stand-in for the payment SDK of the UPI payments app (a host program: paying leaves this app for
 * it). It keeps the SDK's entry points that the app calls and answers with a plain ACTION_VIEW
 * intent for the payment link in the checkout payload, aimed at the chosen UPI app when one is
 * named; the payment itself completes on the backend's payment page.
 */
package com.valdano.intent.sdk.api

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.gson.JsonParser

object PhonePe {
    /** The flow id the SDK tags its calls with (the device id). */
    var flowId: String? = null
        private set

    @JvmStatic
    fun init(context: Context) {
    }

    @JvmStatic
    fun setFlowId(id: String?) {
        flowId = id
    }

    /**
     * The intent that opens the payment link of [payload] (its intentUrl, else redirectUrl, else
     * url), or null when the payload names none.
     */
    @JvmStatic
    fun getImplicitIntent(context: Context, payload: String, packageName: String?): Intent? {
        val json = JsonParser.parseString(payload).asJsonObject
        val link = listOf("intentUrl", "redirectUrl", "url").firstNotNullOfOrNull { key ->
            json.get(key)?.takeIf { it.isJsonPrimitive }?.asString
        } ?: return null
        return Intent(Intent.ACTION_VIEW, Uri.parse(link)).apply { packageName?.let { setPackage(it) } }
    }
}
