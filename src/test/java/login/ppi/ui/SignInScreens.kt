package login.ppi.ui

import android.net.Uri
import androidx.activity.ComponentActivity
import app.deviceid.DeviceIdGenerator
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
import network.adapters.GsonProvider
import network.idleUntil
import network.startBackendChain
import network.stopBackendChain
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric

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
        idleUntil { routes.value.size > count }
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
        idleUntil { otpScreen.hurdleStepFlow.value == 4 }
        otpScreen.submitOtp(Backend.state().lastOtp(phone), nonEmptyOtpCheckRequired = false, errorMessage = "")
        return next(1)
    }

    fun stop() {
        scope.cancel()
        stopBackendChain()
    }
}
