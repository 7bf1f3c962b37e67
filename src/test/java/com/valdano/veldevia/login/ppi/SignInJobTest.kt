package com.valdano.veldevia.login.ppi

import account.profile.UserProfileRepository
import androidx.test.core.app.ApplicationProvider
import app.device3.AndroidDeviceInfo
import app.deviceid.DeviceIdGenerator
import app.hurdle4.InstanceResponse
import app.hurdle4.OtpHurdleInfo
import app.remoteconfig.UserConfig
import app.response3.ApiResponse
import auth.SessionData
import backend.Backend
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import com.valdano.veldevia.core.network.service.interceptor.token.refresh.repository.TokenRefreshRepository
import hurdles.HurdleApi
import kotlinx.coroutines.runBlocking
import network.adapters.GsonProvider
import network.startBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Sign-in against the backend stand-in. Job 7: a phone number starts sign-in with an OTP hurdle;
 * the OTP the server sent passes it (a wrong one is refused with SEN1104) and the same call, now
 * carrying the passed instance, returns the first-factor tokens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceIdTestApplication::class)
class SignInJobTest {
    private val context = ApplicationProvider.getApplicationContext<DeviceIdTestApplication>()
    private val phone = "9000000001"
    private val ppi by lazy { PPIRepositoryImpl(context, UserProfileRepository(UserConfig(context, Gson()), AndroidDeviceInfo(context))) }
    private val hurdles by lazy { HurdleApi(context, ppi) }

    @Before
    fun start() {
        // The start attaches the device-id storage before anything asks for the device id.
        DeviceIdGenerator.attach(context)
        startBackendChain(context, object : TokenRefreshRepository {
            override suspend fun refreshToken(token: String?, refreshToken: String?) = BaseResponse.Outcome<SessionData>(false)
        }, gson = GsonProvider.getGson(), store = context.store)
    }

    @After
    fun stop() = stopBackendChain()

    private fun errorCode(response: BaseResponse) = response.gson.fromJson(response.body, ErrorResponse::class.java).code

    /** The hurdle instance an execute call answers with, inside the API envelope. */
    private fun instanceOf(response: BaseResponse): InstanceResponse = response.gson.fromJson<ApiResponse<InstanceResponse>>(
        response.body, TypeToken.getParameterized(ApiResponse::class.java, InstanceResponse::class.java).type
    ).data!!

    /** Phone login through the OTP hurdle; returns the first-factor token. */
    private suspend fun signInWithOtp(checkWrongOtp: Boolean = false): String {
        val started = ppi.login(phone, null, null)
        val pending = requireNotNull(started.data) { "login: ${started.isSuccess} ${started.error?.code} ${started.error?.message}" }
        assertEquals("PENDING", pending.status)
        val instance = pending.instanceResponse!!
        val otpHurdle = instance.hurdleResponses!!.first()
        assertEquals("OTP", otpHurdle.hurdleType)
        val otpToken = ppi.requestPhoneNumberOtp(phone, instance.instanceId).data!!.token
        val sentOtp = Backend.state().lastOtp(phone)

        suspend fun answer(otp: String) = hurdles.executeHurdle(
            context,
            listOf(OtpHurdleInfo(key = otpHurdle.key, token = otpToken, otpReferenceId = null, otp = otp,
                isOtpAutoRead = false, phoneNumber = phone, instanceId = instance.instanceId)),
            instance.instanceId, false
        )
        if (checkWrongOtp) {
            val wrong = answer(if (sentOtp == "000000") "111111" else "000000")
            assertFalse(wrong.isSuccess)
            assertEquals("SEN1104", errorCode(wrong))
        }
        val passed = answer(sentOtp)
        assertTrue(passed.isSuccess)
        val handshakeKey = instanceOf(passed).handshakeKey

        val signedIn = ppi.login(phone, instance.instanceId, handshakeKey).data!!
        assertEquals("SUCCESS", signedIn.status)
        return signedIn.authToken!!.issuedToken.token
    }

    @Test
    fun phoneNumberAndOtpSignIn() = runBlocking {
        assertTrue(signInWithOtp(checkWrongOtp = true).isNotEmpty())
    }
}
