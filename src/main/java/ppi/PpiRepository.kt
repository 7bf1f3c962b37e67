package ppi

import android.content.Context
import api.model.AuthStatusResponse
import app.hurdle4.HurdleInfo
import app.hurdle4.SentinelGenerateOtpResponse
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.BaseResponse.Outcome
import token2.Token

/**
 * The phone-number identity calls of sign-in: phone and email OTP requests, the phone login, PIN
 * set-up tokens and their acceptance, client keys, hurdle instances (execute, invalidate) and the
 * identity token refresh.
 */
interface PpiRepository {
    suspend fun setEmailInit(email: String?, instanceId: String?, token: String?): BaseResponse

    suspend fun requestEmailOtp(email: String?, instanceId: String?): Outcome<SentinelGenerateOtpResponse>

    suspend fun login(phoneNumber: String?, instanceId: String?, handshakeKey: String?): Outcome<AuthStatusResponse>

    suspend fun acceptPin(pin: String?, token: String?): BaseResponse

    suspend fun setPINInit(): Outcome<Token>

    suspend fun fetchClientKeys(clientKeys: List<String>?): BaseResponse

    suspend fun invalidateInstances(context: Context, instanceIds: List<String>): BaseResponse

    suspend fun executeOnboarding(list: List<HurdleInfo>, instanceId: String?): BaseResponse

    suspend fun setPINInit(userId: String?, claimToken: String?): Outcome<Token>

    suspend fun requestPhoneNumberOtp(phoneNumber: String?, instanceId: String?): Outcome<SentinelGenerateOtpResponse>

    suspend fun refreshToken(authToken: String?, refreshToken: String?, userId: String?): BaseResponse
}
