package login.ppi.ui

import androidx.test.core.app.ApplicationProvider
import app.auth.AuthFactor
import app.navigation.HurdleNavigator
import app.navigation.route.Route
import auth.hurdle.PinHurdle
import com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.PinHurdleViewModel
import com.valdano.veldevia.login.ppi.ComponentTestApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The PIN challenge through the screens' view models: the seeded account, which has set a PIN, signs
 * in with phone and OTP, sign-in then opens the PIN challenge screen, and the PIN completes the sign-in at the second
 * factor; a wrong PIN first shows the challenge again with the attempts left. (*FromStart: a JVM of
 * its own; the hurdle engine is process-wide and keeps the first component's coordinator.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentTestApplication::class)
class PinChallengeFromStart {
    private val context = ApplicationProvider.getApplicationContext<ComponentTestApplication>()
    private val screens by lazy { SignInScreens(context) }
    private val phone = "9000000001"

    @After
    fun stop() = screens.stop()

    @Test
    fun otpThenPinChallengeSignsIn() {
        val route = screens.phoneAndOtp(phone).toString()
        assertTrue(route, route.startsWith("login/hurdle/pin-screen"))
        val pin = screens.screen<PinHurdleViewModel>()
        pin.start(screens.workflowOf(route), screens.hurdleOf(route, PinHurdle::class.java), screens.shared.authLevel == AuthFactor.SECOND_FACTOR)
        // The screen takes its hurdle on the IO pool, apart from the session check that sets navigation.
        idleUntil { pin.navigation.value != null && runCatching { pin.currentHurdle }.isSuccess }

        // A wrong PIN: the engine shows the challenge again (the screen navigates to a new PIN
        // screen with the hurdle it hands on), and that screen tells how many attempts are left.
        val shownAgain = CoroutineScope(Dispatchers.Default).async(start = CoroutineStart.UNDISPATCHED) { pin.eventFlow.filterNotNull().first() }
        pin.onPinEntered("1111")
        idleUntil { shownAgain.isCompleted }
        assertTrue("the wrong PIN's challenge is not shown again", shownAgain.isCompleted)
        val again = HurdleNavigator.routeFor(runBlocking { shownAgain.await() }, screens.workflowOf(route).stepCount).toString()
        assertTrue(again, again.startsWith("login/hurdle/pin-screen"))
        pin.reset()
        val retry = screens.screen<PinHurdleViewModel>()
        retry.start(screens.workflowOf(again), screens.hurdleOf(again, PinHurdle::class.java), screens.shared.authLevel == AuthFactor.SECOND_FACTOR)
        idleUntil { retry.errorMessage.value.isNotEmpty() }
        assertEquals("Incorrect PIN, 2 attempts left", retry.errorMessage.value)

        retry.onPinEntered("4821")
        // Signed in at the second factor on a device with biometrics: biometric sign-in is offered next.
        assertEquals(screens.routes.value.toString(), Route.LoginRoute.EnableBiometricRoute.withMode(1), screens.next(3))
    }
}
