package app.navigation

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.navigation.compose.rememberNavController
import app.auth3.PpiOtpV3Error
import app.deviceid.DeviceIdGenerator
import auth.hurdle.OtpV3Hurdle
import com.valdano.veldevia.core.network.service.interceptor.token.refresh.repository.TokenRefreshRepositoryImpl
import com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.OtpHurdleViewModel
import com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.SharedHurdleViewModel
import com.valdano.veldevia.login.ppi.ComponentTestApplication
import example.SoftwareKeyStore
import kotlinx.coroutines.runBlocking
import network.adapters.GsonProvider
import network.startBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ui.testing.composeRuleChain

/**
 * The OTP challenge screen (job 8) with the program's DI component: once the resend countdown is over,
 * the screen offers to resend the OTP, whatever the OTP's length.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentTestApplication::class)
class OtpHurdleScreenJobTest {
    private val rules = composeRuleChain()
    private val compose = rules.first

    @get:Rule
    val chain = rules.second

    @Before
    fun start() {
        val context = compose.activity.application as ComponentTestApplication
        DeviceIdGenerator.attach(context)
        SoftwareKeyStore.install()
        startBackendChain(context, TokenRefreshRepositoryImpl(context), gson = GsonProvider.getGson(), store = context.store)
    }

    @After
    fun stop() {
        stopBackendChain()
    }

    @Test
    fun aFourDigitOtpCanBeResentOnceTheCountdownIsOver() {
        val context = compose.activity.application as ComponentTestApplication
        runBlocking {
            context.userConfig.saveOtpLength(4)
        }
        val model = context.viewModel<OtpHurdleViewModel>(compose.activity)
        val workflow = context.viewModel<SharedHurdleViewModel>(compose.activity).createWorkflow(0)
        compose.setContent {
            OtpHurdleScreen(
                navHostController = rememberNavController(),
                viewModel = model,
                workflow = workflow,
                otpHurdle = OtpV3Hurdle(PpiOtpV3Error("u1"), key = "otp", instanceId = "instance-1"),
                onBackClick = {},
            )
        }
        compose.waitUntil(20_000) { model.otpLengthFlow.value == 4 }
        // The resend countdown is over.
        compose.runOnUiThread { model.moveToStep(5) }
        compose.waitForIdle()
        compose.onNodeWithContentDescription("resend_button").assertIsEnabled()
    }
}
