package user

import api.model.AuthStatusResponse
import api.model.TokenProfileResponse
import app.auth.AuthFactor
import app.profile3.EmailPasscodeStatus
import app.profile4.ProfileEntity
import auth3.UserProfile
import com.valdano.veldevia.core.network.response.BaseResponse.Outcome
import kotlinx.coroutines.flow.Flow
import token.TwoFactorCredential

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

    suspend fun peldeRa(instanceId: String?, handshakeKey: String?): Any?

    suspend fun login1FA(token: String, instanceId: String?, handshakeKey: String?): Any?

    suspend fun observeProfile(): Flow<ProfileEntity>

    suspend fun login2FA(credential: TwoFactorCredential, instanceId: String?, handshakeKey: String?): Any?

    suspend fun fetchClientKeys(publicKeys: List<String>): Any?

    suspend fun confirmEmail(email: String, token: String): Any?

    suspend fun requestSentinelOtp(identifier: String?, purpose: String?): Outcome

    suspend fun saveUser(emailStatus: EmailPasscodeStatus)

    suspend fun resetPasscodeInit(pan: String?, dateOfBirth: String?): Any?

    suspend fun enableBiometric(): Any?

    suspend fun setPasscodeInit(): Any?

    suspend fun fetchUserConfig(): EmailPasscodeStatus
}
