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
    private val phone = "9000000001"

    @After
    fun stop() = stopBackendChain()

    @Test
    fun phoneScreenThenOtpChallengeSignsIn() = runBlocking {
        DeviceIdGenerator.attach(context)
        SoftwareKeyStore.install()
        startBackendChain(context, TokenRefreshRepositoryImpl(context), gson = GsonProvider.getGson(), store = context.store)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val shared = context.viewModel<SharedHurdleViewModel>(activity)
        val login = context.viewModel<LoginViewModel>(activity)
        val routes = MutableStateFlow<List<String>>(emptyList())
        val collecting = launch(kotlinx.coroutines.Dispatchers.Default) {
            login.navigationEvent.filterNotNull().collect { n: HurdleRequestOptions -> routes.value = routes.value + (n.tag ?: "") }
        }
        login.attachSharedViewModel(shared)
        login.updatePhoneNumber(phone)
        login.submitPhoneNumber()
        awaitUntil { routes.value.isNotEmpty() }
        val route = routes.value.first()
        assertTrue(route, route.startsWith("login/hurdle/ppi-otp-screen"))

        // The OTP route's arguments, as the login graph reads them.
        val args = Uri.parse("app://x/$route")
        val hurdle = GsonProvider.getGson().fromJson(args.getQueryParameter("hurdle"), PpiOtpHurdle::class.java)
        val workflow = shared.createWorkflow(args.getQueryParameter("workflowInitiator")!!.toInt())
        val otpScreen = context.viewModel<PPIOtpHurdleViewModel>(activity)
        otpScreen.start(workflow, hurdle)
        // Step 4 (the resend countdown) follows a sent OTP once the screen holds the send's token.
        awaitUntil { otpScreen.hurdleStepFlow.value == 4 }
        otpScreen.submitOtp(Backend.state().lastOtp(phone), nonEmptyOtpCheckRequired = false, errorMessage = "")

        awaitUntil { routes.value.size > 1 }
        collecting.cancel()
        // The seeded account has no PIN: signed in, it goes home.
        assertEquals(routes.value.toString(), DeepLinks.route, routes.value.getOrNull(1))
        assertNotNull(context.store.readHashedUserId())
    }
}
