package user

import api.model.AuthStatusResponse
import api.model.TokenProfileResponse
import app.auth.AuthFactor
import app.profile3.EmailPasscodeStatus
import app.profile4.ProfileEntity
import auth3.UserProfile
import app.hurdle4.SentinelGenerateOtpResponseData
import app.session3.SessionBundle
import app.session3.SessionRecord
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.BaseResponse.Outcome
import app.auth6.AuthToken
import token2.ClaimToken
import kotlinx.coroutines.flow.Flow
import token.Credential2

/**
 * The signed-in user's account: session tokens, profile, and the sign-in, passcode, biometric
 * and key calls made for it. Calls that reach the API return their parsed outcome.
 */
interface UserRepository {
    suspend fun syncPreferences(tokenProfile: TokenProfileResponse)

    suspend fun refreshSession(token: String?, expiry: Long, refreshToken: String?, authFactor: AuthFactor)

    suspend fun updateProfile(userProfile: UserProfile, authStatus: AuthStatusResponse?)

    suspend fun clearSession()

    fun runAfterDelay(completionBlock: () -> Unit)

    suspend fun peldeRa(instanceId: String?, handshakeKey: String?): Outcome<SessionRecord>

    suspend fun login1FA(token: String, instanceId: String?, handshakeKey: String?): Outcome<SessionBundle>

    suspend fun observeProfile(): Flow<ProfileEntity>

    suspend fun login2FA(credential: Credential2, instanceId: String?, handshakeKey: String?): Outcome<SessionRecord>

    suspend fun fetchClientKeys(publicKeys: List<String>): BaseResponse

    suspend fun confirmEmail(email: String, token: String): BaseResponse

    suspend fun requestSentinelOtp(identifier: String?, purpose: String?): Outcome<SentinelGenerateOtpResponseData>

    suspend fun saveUser(emailStatus: EmailPasscodeStatus)

    suspend fun resetPasscodeInit(pan: String?, dateOfBirth: String?): Outcome<ClaimToken>

    suspend fun enableBiometric(): Outcome<AuthToken>

    suspend fun setPasscodeInit(): Outcome<ClaimToken>

    suspend fun fetchUserConfig(): EmailPasscodeStatus
}
