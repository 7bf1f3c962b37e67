package login.ppi.ui

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import app.deviceid.DeviceIdGenerator
import app.deeplink.DeepLinks
import auth.hurdle.PpiOtpHurdle
import backend.Backend
import com.valdano.veldevia.core.network.service.interceptor.token.refresh.repository.TokenRefreshRepositoryImpl
import com.valdano.veldevia.login.authentication.workflow.viewmodel.LoginViewModel
import com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.SharedHurdleViewModel
import com.valdano.veldevia.login.ppi.ComponentTestApplication
import com.valdano.veldevia.login.ppi.viewmodel.PPIOtpHurdleViewModel
import example.SoftwareKeyStore
import hurdle.workflow.HurdleRequestOptions
import hurdle.workflow.Workflow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import network.adapters.GsonProvider
import network.awaitUntil
import network.startBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The sign-in screens' view models as the login graph runs them on one activity, with the backend
 * chain started for the component's session store. [routes] records each route sign-in opens.
 */
internal class SignInScreens(val context: ComponentTestApplication) {
    init {
        DeviceIdGenerator.attach(context)
        SoftwareKeyStore.install()
        startBackendChain(context, TokenRefreshRepositoryImpl(context), gson = GsonProvider.getGson(), store = context.store)
    }

    val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val scope = CoroutineScope(Dispatchers.Default)
    private var collecting: Job? = null
    val shared = context.viewModel<SharedHurdleViewModel>(activity)
    val routes = MutableStateFlow<List<String>>(emptyList())

    inline fun <reified T : androidx.lifecycle.ViewModel> screen(): T = context.viewModel<T>(activity)

    /** The route sign-in opens after the [count] routes before it (null if none comes). */
    fun next(count: Int): String? {
        awaitUntil { routes.value.size > count }
        return routes.value.getOrNull(count)
    }

    /** The workflow a hurdle [route]'s screen takes, as the login graph creates it. */
    fun workflowOf(route: String): Workflow = shared.createWorkflow(Uri.parse("app://x/$route").getQueryParameter("workflowInitiator")!!.toInt())

    fun <T> hurdleOf(route: String, type: Class<T>): T = GsonProvider.getGson().fromJson(Uri.parse("app://x/$route").getQueryParameter("hurdle"), type)

    /**
     * A fresh phone screen takes [phone]; the PPI OTP challenge it opens asks the backend for the
     * OTP and passes with it. Returns the route taken after the challenge.
     */
    fun phoneAndOtp(phone: String): String? {
        // The workflow keeps every phone screen it served as a listener: follow only this one.
        collecting?.cancel()
        routes.value = emptyList()
        val login = screen<LoginViewModel>()
        collecting = scope.launch { login.navigationEvent.filterNotNull().collect { n: HurdleRequestOptions -> routes.value = routes.value + (n.tag ?: "") } }
        login.attachSharedViewModel(shared)
        login.updatePhoneNumber(phone)
        login.submitPhoneNumber()
        val route = next(0).toString()
        assertTrue(route, route.startsWith("login/hurdle/ppi-otp-screen"))

        val otpScreen = screen<PPIOtpHurdleViewModel>()
        otpScreen.start(workflowOf(route), hurdleOf(route, PpiOtpHurdle::class.java))
        // Step 4 (the resend countdown) follows a sent OTP once the screen holds the send's token.
        awaitUntil { otpScreen.hurdleStepFlow.value == 4 }
        otpScreen.submitOtp(Backend.state().lastOtp(phone), nonEmptyOtpCheckRequired = false, errorMessage = "")
        return next(1)
    }

    fun stop() {
        scope.cancel()
        stopBackendChain()
    }
}

/**
 * Jobs 7 and 8 through the sign-in screens' view models as the component builds them: the phone
 * screen's number starts sign-in and opens the PPI OTP challenge screen with its hurdle; that screen
 * asks the backend for the OTP and passes the hurdle with it, and sign-in moves on past the
 * challenge with the user kept. (Named *FromStart to run in a JVM of its own: the hurdle engine is
 * process-wide and keeps the first component's coordinator.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentTestApplication::class)
class PpiOtpChallengeFromStart {
    private val context = ApplicationProvider.getApplicationContext<ComponentTestApplication>()
    private val screens by lazy { SignInScreens(context) }

    @After
    fun stop() = screens.stop()

    @Test
    fun phoneScreenThenOtpChallengeSignsIn() {
        // The seeded account has no PIN: signed in, it goes home.
        assertEquals(screens.routes.value.toString(), DeepLinks.route, screens.phoneAndOtp("9000000001"))
        assertNotNull(runBlocking { context.store.readHashedUserId() })
    }
}
