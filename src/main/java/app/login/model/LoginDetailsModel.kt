/*
 * Login payload sent as a bridge event tagged with the login analytics value. Gson names each
 * field explicitly, and the onboarding, KYC and sell-order fields default to String.empty() in
 * Kotlin constructor calls.
 */
package app.login.model

import app.event.AnalyticsEvent
import app.bridge.BaseBridgeEvent
import app.ui.util.empty
import com.google.gson.annotations.SerializedName

data class LoginDetailsModel(
    @SerializedName("tempToken") private val tempToken: String,
    @SerializedName("state") private val state: String,
    @SerializedName("userOnBoardedState") private val userOnBoardedState: String = String.empty(),
    @SerializedName("kycState") private val kycState: String = String.empty(),
    @SerializedName("sellOrdersAuth") private val sellOrdersAuth: String = String.empty()
) : BaseBridgeEvent(AnalyticsEvent.LOGIN.value)
