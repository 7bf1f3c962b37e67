package com.valdano.veldevia.login.ppi

import account.profile.UserProfileRepository
import app.auth3.PinAuthError
import app.thread.NO_OF_MAX_THREADS
import app.thread.TaskExecutor
import java.util.concurrent.CountDownLatch
import app.hurdle2.HurdleNavigation
import app.hurdle4.HurdleInfo
import auth.hurdle.PinHurdle as PinChallenge
import com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.PinHurdleViewModel
import hurdle.workflow.HurdleCallback
import hurdle.workflow.Workflow
import androidx.activity.ComponentActivity
import app.hurdle.biometric.HurdleEligibilityChecker
import app.hurdle3.HurdleQueueProcessor
import app.sync7.BatchSender
import app.sync7.ToggleProcessor
import hurdle.impl.HurdleAnalyticsCommunicator
import hurdle.impl.HurdleEligibilityHandler
import hurdle.impl.HurdleResultHandler
import hurdle.mapper.HurdleMapper
import hurdle.mapper.HurdleResponseMapper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeout
import app.hurdle.util.HurdleUtils
import com.valdano.veldevia.login.blocked.AccountBlockedViewModel
import com.valdano.veldevia.login.email.verifyemail.viewmodel.AddEmailViewModel
import com.valdano.veldevia.login.email.verifyemail.viewmodel.ConfirmEmailViewModel
import com.valdano.veldevia.login.email.verifyemail.viewmodel.EmailRedirectorViewModel
import androidx.lifecycle.SavedStateHandle
import app.killswitch.ui.model.OrderListUiState
import com.valdano.veldevia.login.enablebiometric.viewmodel.EnableBiometricViewModel
import app.auth.AuthFactor
import app.ixsalor.IxsaLorContext
import com.valdano.veldevia.login.authentication.workflow.viewmodel.getstarted.GetStartedViewModel
import com.valdano.veldevia.login.pin.redirector.PasscodeRedirectorViewModel
import com.valdano.veldevia.login.pin.setpasscode.SetPasscodeViewModel
import com.valdano.veldevia.login.setuppin.viewmodel.SetupPinViewModel
import killswitch.PinAction
import login.config.LoginScreenConfig
import network.idleUntil
import org.robolectric.Robolectric
import pin.validation.PinMatched
import uistate.DiscoveryState
import androidx.test.core.app.ApplicationProvider
import app.auth.hurdle.PinHurdle
import androidx.room.Room
import com.valdano.database.AppDatabase
import app.device3.AndroidDeviceInfo
import app.deviceid.DeviceIdGenerator
import app.hash.SaltedHasher
import app.hurdle4.ExternallyEvaluatedHurdleInfo
import app.hurdle4.InstanceResponse
import app.hurdle4.OtpHurdleInfo
import app.remoteconfig.UserConfig
import app.response3.ApiResponse
import app.session3.SessionBundle
import backend.Backend
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import com.valdano.veldevia.core.network.service.interceptor.token.refresh.repository.TokenRefreshRepositoryImpl
import com.valdano.veldevia.login.shared.repository.UserRepositoryImpl
import hurdles.HurdleApi
import kotlinx.coroutines.runBlocking
import network.adapters.GsonProvider
import network.startBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import request.TokenRequest
import app.analytics7.AnalyticsRepository as TokenAnalytics
import app.biometric.crypto.BiometricCryptoAuth
import app.crypto.KeystoreCipher
import app.hurdle.util.CryptoKeyStore
import app.navigation.route.Route
import auth.flow.AuthFlowResolver
import auth.tokenrefresh.TokenRefreshManager
import biometric.auth.BiometricCryptoManager
import viewmodel.BaseViewModelInjector
import com.valdano.veldevia.ui.splash.SplashViewModel
import crypto.AesGcmEncryption
import crypto.EncryptionFacade
import crypto.biometric.BiometricCryptoHelper
import example.SoftwareKeyStore
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import resources.ResourceProvider
import session.SessionHelper

/**
 * Sign-in against the backend stand-in. A phone number starts sign-in with an OTP hurdle;
 * the OTP the server sent passes it (a wrong one is refused with SEN1104) and the same call, now
 * carrying the passed instance, returns the first-factor tokens. For the seeded account, which has set a PIN,
 * the first-factor login asks for the PIN; the salted PIN passes it (a wrong one is refused with
 * SEN1161) and the second-factor login returns the session.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentTestApplication::class)
class SignInJobTest {
    private val context = ApplicationProvider.getApplicationContext<ComponentTestApplication>()
    private val phone = "9000000001"
    /** The seeded account that has set no PIN. */
    private val noPinPhone = "9000000002"
    private lateinit var sessionHelper: SessionHelper
    /** The component's one user config: two stores over one preferences file refuse to run. */
    private val userConfig get() = context.userConfig
    private val ppi by lazy { PPIRepositoryImpl(context, UserProfileRepository(userConfig, AndroidDeviceInfo(context))) }
    private val hurdles by lazy { HurdleApi(context, ppi) }

    /** The profile table the splash saves a renewed session's profile to. */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()

    @Before
    fun start() {
        // The start attaches the device-id storage before anything asks for the device id.
        DeviceIdGenerator.attach(context)
        // Robolectric has no Android keystore; the biometric crypto the component builds needs one.
        SoftwareKeyStore.install()
        // Calls on the app's own host renew the session token first, through the app's refresh call.
        sessionHelper = startBackendChain(context, TokenRefreshRepositoryImpl(context), gson = GsonProvider.getGson(), store = context.store)
    }

    @After
    fun stop() {
        stopBackendChain()
        db.close()
    }

    private fun errorCode(response: BaseResponse) = response.gson.fromJson(response.body, ErrorResponse::class.java).code

    /** The hurdle instance an execute call answers with, inside the API envelope. */
    private fun instanceOf(response: BaseResponse): InstanceResponse = response.gson.fromJson<ApiResponse<InstanceResponse>>(
        response.body, TypeToken.getParameterized(ApiResponse::class.java, InstanceResponse::class.java).type
    ).data!!

    /** The tokens the last phone login issued. */
    private var phoneLoginToken: api.model.TokenProfileResponse? = null

    /** Phone login through the OTP hurdle; returns the first-factor token. */
    private suspend fun signInWithOtp(checkWrongOtp: Boolean = false, phone: String = this.phone): String {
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
            val wrong = answer(if (sentOtp == "00000") "11111" else "00000")
            assertFalse(wrong.isSuccess)
            assertEquals("SEN1104", errorCode(wrong))
        }
        val passed = answer(sentOtp)
        assertTrue(passed.isSuccess)
        val handshakeKey = instanceOf(passed).handshakeKey

        val signedIn = ppi.login(phone, instance.instanceId, handshakeKey).data!!
        assertEquals("SUCCESS", signedIn.status)
        phoneLoginToken = signedIn.authToken!!.issuedToken
        return signedIn.authToken!!.issuedToken.token
    }

    @Test
    fun phoneNumberAndOtpSignIn() = runBlocking {
        assertTrue(signInWithOtp(checkWrongOtp = true).isNotEmpty())
    }

    /** Keeps the session a first-factor login returns, as the sign-in screen does. */
    private suspend fun keep(session: SessionBundle) {
        context.store.writeToken(session.tokenResponse!!.token)
        context.store.writeRefreshToken(session.tokenResponse!!.refreshToken)
    }

    private fun users() =
        UserRepositoryImpl(context, Gson(), userConfig, context.store, sessionHelper, db.profileDao(), sessionHelper, hurdles)

    @Test
    fun pinSecondFactor() = runBlocking {
        val users = users()
        // An account without a PIN: the first-factor login asks for none.
        assertNull(users.login1FA(signInWithOtp(phone = noPinPhone), null, null).data!!.hurdleInstanceMeta)

        // With a PIN, it asks for the PIN after the first factor.
        val firstFactor = users.login1FA(signInWithOtp(), null, null).data!!
        keep(firstFactor)
        val pinInstance = firstFactor.hurdleInstanceMeta!!.response
        val record = pinInstance.hurdleResponses!!.first()
        suspend fun answer(pin: String) = hurdles.executeHurdle(
            context,
            listOf(ExternallyEvaluatedHurdleInfo(key = record.key, data = PinHurdle(SaltedHasher().hash(pin).first),
                instanceId = pinInstance.instanceId)),
            pinInstance.instanceId, false
        )
        assertEquals("SEN1161", errorCode(answer("1111")))
        val passed = answer("4821")
        assertTrue(passed.isSuccess)
        val handshakeKey = instanceOf(passed).handshakeKey

        val session = users.login2FA(TokenRequest(), pinInstance.instanceId, handshakeKey).data!!
        assertTrue(session.tokenResponse!!.token.isNotEmpty())
    }

    /** The PIN screen's model takes a PIN typed as soon as the screen shows, before its background start has run. */
    @Test
    fun aPinEnteredAsSoonAsThePinScreenShowsReachesTheWorkflow() {
        val answers = mutableListOf<HurdleInfo>()
        val workflow = object : Workflow {
            override val stepCount = 0
            override fun addCallback(callback: HurdleCallback) {}
            override fun removeCallback(callback: HurdleCallback) {}
            override suspend fun processWorkflow(hurdleInfo: HurdleInfo, hurdleContext: HurdleNavigation?) {
                answers += hurdleInfo
            }
        }
        val model = context.viewModel<PinHurdleViewModel>(activity)
        // Every IO thread is busy, so the model's background start waits behind them.
        val release = CountDownLatch(1)
        repeat(NO_OF_MAX_THREADS) { TaskExecutor.ioExecutor.execute { release.await() } }
        try {
            model.start(workflow, PinChallenge(PinAuthError(), key = "pin", instanceId = "instance-1"), sessionLogin = true)
            model.onPinEntered("4821")
            assertEquals(listOf("pin"), answers.map { it.key })
        } finally {
            release.countDown()
        }
    }

    private fun biometricCrypto() = BiometricCryptoManager(context,
        BiometricCryptoHelper(KeystoreCipher()), CryptoKeyStore(EncryptionFacade(AesGcmEncryption())), BiometricCryptoAuth(KeystoreCipher()))

    /** The splash, as the start builds it, routes by the stored session (here: none, so to sign-in). */
    private fun splashRoute(): String {
        val users = users()
        val store = context.store
        val splash = BaseViewModelInjector.injectResourceProvider(SplashViewModel(context, GsonProvider.getGson(), store,
            AuthFlowResolver(users, store, userConfig, sessionHelper, biometricCrypto()),
            TokenRefreshManager(store, TokenAnalytics(), TokenRefreshRepositoryImpl(context)), users), ResourceProvider(context))
        val deadline = System.currentTimeMillis() + 20_000
        while (splash.navigationStateFlow.value.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return splash.navigationStateFlow.value
    }

    @Test
    fun splashSendsASignedOutUserToSignIn() = runBlocking {
        context.store.writeToken(null)
        assertEquals(Route.LoginRoute.path, splashRoute())
    }

    /**
     * The splash, signed in: a kept first-factor session is renewed and the resolver sends the user on to the home route;
     * a kept second-factor session is renewed with the PIN to pass again, so the splash opens the phone login on it.
     */
    @Test
    fun splashRenewsAKeptSessionAndSendsItHome() = runBlocking {
        val kept = users().login1FA(signInWithOtp(), null, null).data!!
        keep(kept)
        assertEquals(app.deeplink.DeepLinks.route, splashRoute())
        val userId = kept.userMeta!!.userId
        assertEquals(userId, db.profileDao().getProfile(userId)?.userId)

        val pinInstance = kept.hurdleInstanceMeta!!.response
        val passed = hurdles.executeHurdle(context, listOf(ExternallyEvaluatedHurdleInfo(key = pinInstance.hurdleResponses!!.first().key,
            data = PinHurdle(SaltedHasher().hash("4821").first), instanceId = pinInstance.instanceId)), pinInstance.instanceId, false)
        // The second factor's token replaces the session token; the refresh token stays (as the login keeps it).
        context.store.writeToken(users().login2FA(TokenRequest(), pinInstance.instanceId, instanceOf(passed).handshakeKey).data!!.tokenResponse!!.token)
        val route = splashRoute()
        assertTrue(route, route.startsWith("login/phone-number-login") && "SECOND_FACTOR" in route)
    }

    /** A screen host: view models come from the component as hiltViewModel() gets them on it. */
    private val activity by lazy { Robolectric.buildActivity(ComponentActivity::class.java).setup().get() }

    /** Keeps a session as the sign-in flow does: the phone login's tokens, the session's, and the user's profile (its id with it). */
    private suspend fun keepSignedIn(session: SessionBundle) {
        users().syncPreferences(phoneLoginToken!!)
        val token = session.tokenResponse!!
        users().refreshSession(token.token, token.expiry, token.refreshToken, AuthFactor.FIRST_FACTOR)
        users().updateProfile(session.userMeta!!, null)
    }

    /**
     * Get-started hands the phone login a first-factor register config; the passcode
     * redirector sends the user to set a passcode, whose proceed opens PIN set-up.
     */
    @Test
    fun getStartedAndPasscodeScreensLeadToPinSetup() {
        val getStarted = context.viewModel<GetStartedViewModel>(activity)
        getStarted.onCtaClicked(isRegisterFlow = true)
        idleUntil { getStarted.configJsonFlow.value != null }
        val config = GsonProvider.getGson().fromJson(getStarted.configJsonFlow.value, LoginScreenConfig::class.java)
        assertTrue(config.isRegisterFlow)
        assertEquals(AuthFactor.FIRST_FACTOR, config.authFlow)

        val redirector = context.viewModel<PasscodeRedirectorViewModel>(activity)
        idleUntil { redirector.state.value.isNotEmpty() }
        assertEquals(Route.LoginRoute.SetPasscodeRoute.path, redirector.state.value)

        val setPasscode = context.viewModel<SetPasscodeViewModel>(activity)
        setPasscode.onProceedClicked()
        assertEquals(Route.LoginRoute.SetupPinRoute.withPin(PinAction.SET_PIN.name), setPasscode.proceedFlow.value)
    }

    /**
     * A first-factor user sets a PIN on the set-up screen; the PIN is
     * accepted, the session turns second-factor and the screen offers biometric sign-in, which the
     * backend enables; the next sign-in asks for that PIN.
     */
    @Test
    fun pinSetupThenBiometricOffer() = runBlocking {
        keepSignedIn(users().login1FA(signInWithOtp(phone = noPinPhone), null, null).data!!)
        val setup = context.viewModel<SetupPinViewModel>(activity)
        setup.attachIxsaLor(IxsaLorContext(PinAction.SET_PIN, ""))
        setup.onNewPinChanged("4821")
        setup.onConfirmPinChanged("4821")
        assertTrue(setup.validationState.value is PinMatched)
        setup.onSubmitClicked()
        idleUntil { setup.navigation.value != null || setup.screenState.replayCache.last() == DiscoveryState.ERROR }
        // A second-factor session on a device with biometrics is offered biometric sign-in next.
        assertEquals(setup.orderListState.value.toString(), Route.LoginRoute.EnableBiometricRoute.withMode(1), setup.navigation.value?.tag)
        assertEquals(AuthFactor.SECOND_FACTOR, sessionHelper.getAuthFactor())

        // The offer's button enables biometric sign-in for the session; skipping it goes home.
        val biometric = context.viewModel<EnableBiometricViewModel>(activity, SavedStateHandle(mapOf("initiationMode" to "1")))
        biometric.onCtaClicked()
        idleUntil { biometric.uiStateFlow.value.let { it is OrderListUiState.SuccessState || it is OrderListUiState.ErrorState } }
        assertTrue(biometric.uiStateFlow.value.toString(), biometric.uiStateFlow.value is OrderListUiState.SuccessState)
        biometric.onSkipClicked()
        assertEquals(app.deeplink.DeepLinks.route, biometric.fetchNavigationTarget())

        assertTrue(users().login1FA(signInWithOtp(phone = noPinPhone), null, null).data!!.hurdleInstanceMeta != null)
    }

    /**
     * A signed-in user adds an email on the add-email screen (the backend keeps it), the
     * redirector then opens the confirm screen for it, and confirming verifies it.
     */
    @Test
    fun emailAddAndConfirm() = runBlocking {
        keepSignedIn(users().login1FA(signInWithOtp(), null, null).data!!)
        val email = "asha@example.com"
        val add = context.viewModel<AddEmailViewModel>(activity)
        add.onEmailChanged(email, isSubmitted = true)
        assertEquals("", add.emailErrorMessage.value)
        add.submitEmail(email)
        idleUntil { add.step.value >= 2 }
        assertEquals(add.emailErrorMessage.value + add.tokenError.value, 2, add.step.value)

        val redirector = context.viewModel<EmailRedirectorViewModel>(activity)
        idleUntil { redirector.redirectTarget.value.isNotEmpty() }
        assertEquals(Route.LoginRoute.ConfirmEmailRoute.withEmail(email), redirector.redirectTarget.value)

        val confirm = context.viewModel<ConfirmEmailViewModel>(activity, SavedStateHandle(mapOf("email" to email)))
        confirm.startConfirmFlow()
        idleUntil { confirm.verified.value || confirm.uiState.value is OrderListUiState.ErrorState }
        assertTrue(confirm.uiState.value.toString(), confirm.verified.value)
    }

    /**
     * Three wrong OTPs block the number; the next phone login fails with USR1000, a terminal
     * code that opens the account-blocked screen, which names the block.
     */
    @Test
    fun wrongOtpsBlockTheNumber() = runBlocking {
        val instance = ppi.login(phone, null, null).data!!.instanceResponse!!
        val otpHurdle = instance.hurdleResponses!!.first()
        val otpToken = ppi.requestPhoneNumberOtp(phone, instance.instanceId).data!!.token
        val wrongOtp = if (Backend.state().lastOtp(phone) == "00000") "11111" else "00000"
        repeat(3) {
            hurdles.executeHurdle(context, listOf(OtpHurdleInfo(key = otpHurdle.key, token = otpToken, otpReferenceId = null,
                otp = wrongOtp, isOtpAutoRead = false, phoneNumber = phone, instanceId = instance.instanceId)), instance.instanceId, false)
        }
        val refused = ppi.login(phone, null, null).data!!.instanceResponse!!
        assertEquals("FAILED", refused.instanceState)
        val code = refused.errorCode!!
        assertEquals("USR1000", code)
        assertTrue(HurdleUtils.isTerminalError(code))

        val blocked = context.viewModel<AccountBlockedViewModel>(activity)
        blocked.reportBlockedError(2, code, true)
        idleUntil { blocked.titleFlow.value.isNotEmpty() }
        assertEquals("Account temporarily blocked", blocked.titleFlow.value)
    }

    /**
     * A hurdle the user leaves is dismissed by the hurdle engine, which reports the instance
     * unresolved and invalidates the pending instances at the server in one bulk call, so the phone
     * login can no longer pass it.
     */
    @Test
    fun leftHurdleInstanceIsInvalidated() = runBlocking {
        val instance = ppi.login(phone, null, null).data!!.instanceResponse!!
        val otpKey = instance.hurdleResponses!!.first().key
        val otpToken = ppi.requestPhoneNumberOtp(phone, instance.instanceId).data!!.token
        val unresolved = CompletableDeferred<Boolean>()
        val invalidated = CompletableDeferred<List<String>>()
        // The engine's queue as app.hurdle.Hurdle builds it, with the communicators the component hands the sign-in
        // screens' hurdle coordinator (the process-wide engine is whichever a test built first).
        val screens = HurdleEligibilityHandler(HurdleEligibilityChecker(context.store, biometricCrypto()), HurdleMapper())
        val server = HurdleResultHandler(sessionHelper, HurdleResponseMapper(), hurdles)
        val bulkSent = object : BatchSender by server {
            override suspend fun sendAll(context: android.content.Context, records: List<String>) =
                server.sendAll(context, records).also { invalidated.complete(records) }
        }
        val queue = HurdleQueueProcessor(app.hurdle3.HurdleManager(screens, server, HurdleAnalyticsCommunicator()), bulkSent)
        queue.enqueueHurdleInstance(app.hurdle4.HurdleInstance(instance.instanceId, instance, context, object : ToggleProcessor {
            override suspend fun process(response: app.hurdle4.InstanceResponse, flag: Boolean) { unresolved.complete(flag) }
        }))
        idleUntil { screens.result != null }
        // The OTP screen's back hands the shown hurdle back unanswered.
        screens.communicator!!.uploadRecord(screens.result!!.second)
        assertTrue(withTimeout(10_000) { unresolved.await() })
        assertEquals(listOf(instance.instanceId), withTimeout(10_000) { invalidated.await() })

        // Even the OTP the server sent no longer passes it.
        val late = hurdles.executeHurdle(context, listOf(OtpHurdleInfo(key = otpKey, token = otpToken, otpReferenceId = null,
            otp = Backend.state().lastOtp(phone), isOtpAutoRead = false, phoneNumber = phone, instanceId = instance.instanceId)),
            instance.instanceId, false)
        assertEquals("INVALIDATED", errorCode(late))
    }
}
