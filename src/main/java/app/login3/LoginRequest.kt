/*
 * Bridge intent for login, tied to the LOGIN analytics event value, with its payload read from the
 * JSON key "payload".
 */
package app.login3

import app.bridge.BaseBridgeIntent
import app.event.AnalyticsEvent
import com.google.gson.annotations.SerializedName

class LoginRequest(
    @SerializedName("payload") val payload: LoginPayload
) : BaseBridgeIntent(AnalyticsEvent.LOGIN.value)
