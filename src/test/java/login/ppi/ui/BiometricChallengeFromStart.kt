package login.ppi.ui

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthFactor
import app.hurdle5.HurdleType
import app.navigation.route.Route
import auth.hurdle.PinHurdle
import com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.PinHurdleViewModel
import com.valdano.veldevia.login.enablebiometric.viewmodel.EnableBiometricViewModel
import com.valdano.veldevia.login.ppi.ComponentTestApplication
import network.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import app.killswitch.ui.model.OrderListUiState

/**
 * The biometric challenge through the screens' view models: the seeded account signs in with its PIN and
 * enables biometric sign-in on the offer; its next sign-in offers the biometric and the PIN hurdle
 * as a choice. This device holds no sealed credential (the prompt's key stays hidden in the code),
 * so the PIN comes first with biometric listed but not eligible, and the PIN still signs in.
 * (*FromStart: a JVM of its own, like the PIN challenge's.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentTestApplication::class)
class BiometricChallengeFromStart {
    private val context = ApplicationProvider.getApplicationContext<ComponentTestApplication>()
    private val screens by lazy { SignInScreens(context) }

    @After
    fun stop() = screens.stop()

    private fun pinScreen(route: String): PinHurdleViewModel {
        assertTrue(route, route.startsWith("login/hurdle/pin-screen"))
        val pin = screens.screen<PinHurdleViewModel>()
        pin.start(screens.workflowOf(route), screens.hurdleOf(route, PinHurdle::class.java), screens.shared.authLevel == AuthFactor.SECOND_FACTOR)
        idleUntil { pin.navigation.value != null && runCatching { pin.currentHurdle }.isSuccess }
        return pin
    }

    @Test
    fun enabledBiometricIsOfferedBesideThePin() {
        val phone = "9000000001"
        pinScreen(screens.phoneAndOtp(phone).toString()).onPinEntered("4821")
        assertEquals(Route.LoginRoute.EnableBiometricRoute.withMode(1), screens.next(2))
        val offer = context.viewModel<EnableBiometricViewModel>(screens.activity, SavedStateHandle(mapOf("initiationMode" to "1")))
        offer.onCtaClicked()
        idleUntil { offer.uiStateFlow.value is OrderListUiState.SuccessState }

        val pin = pinScreen(screens.phoneAndOtp(phone).toString())
        idleUntil { pin.hurdlesList.value.isNotEmpty() }
        val biometric = pin.hurdlesList.value.single()
        assertEquals(HurdleType.BIOMETRIC, biometric.hurdle.type)
        assertEquals(false, biometric.isEnabled)
        pin.onPinEntered("4821")
        // The choice passes with the PIN: signed in at the second factor. The account has its PIN, so no
        // passcode set-up; the device still holds no credential, so biometric sign-in is offered again.
        assertEquals(screens.routes.value.toString(), Route.LoginRoute.EnableBiometricRoute.withMode(1), screens.next(2))
    }
}
