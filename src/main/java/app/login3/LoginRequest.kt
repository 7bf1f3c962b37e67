package app.login3

import app.bridge.BaseBridgeIntent
import app.event.AnalyticsEvent
import com.google.gson.annotations.SerializedName as c_2

/**
 * Its bridge intent is the LOGIN analytics event value.
 */
class LoginRequest(
    @c_2("payload") val payload: LoginPayload
) : BaseBridgeIntent(AnalyticsEvent.LOGIN.value)
