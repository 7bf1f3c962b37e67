package kyc.openaccount.screens

import accountopening.checklist.CheckListBottomSheet
import analytics.AnalyticsManager
import android.app.Application
import androidx.compose.material.Text
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.crashlytics.CrashReporter
import app.jsonreader.ConfigReader
import app.kyc.result.KycSdkResult
import app.kyc2.OnboardingDataStore
import app.navigation.route.Route
import app.network5.RestRequestBuilder
import app.onboarding.ContractWorkflow
import app.routes.ServiceUrls
import app.session2.SessionStore
import app.update.InAppUpdateController
import app.update.InAppUpdateManagerImpl
import app.updateapp.UpdateAppMapper
import auth.SessionData
import auth3.AuthToken
import backend.Backend
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.service.interceptor.token.refresh.repository.TokenRefreshRepository
import com.valdano.veldevia.onboarding.contract.repository.UserOnBoardingRepository
import com.valdano.veldevia.onboarding.contract.transformer.ErrorMessageProvider
import com.valdano.veldevia.onboarding.kyc.kyc.bottomsheet.viewmodel.CheckListBottomSheetViewModel
import com.valdano.veldevia.onboarding.kyc.kyc.transformer.KycFullScreenDataTransformer
import com.valdano.veldevia.onboarding.kyc.kyc.viewmodel.KycFullScreenViewModel
import com.valdano.veldevia.onboarding.kyc.kyc.viewmodel.PVKycStepScreenViewModel
import crypto.AesGcmEncryption
import crypto.EncryptionFacade
import elnevel.BannerType
import kotlinx.coroutines.runBlocking
import kyc.analytics.KycAnalyticsTracker
import kyc.workflow.KycFlowCoordinator
import network.adapters.GsonProvider
import network.request.HttpMethod
import network.startBackendChain
import network.stopBackendChain
import onboarding.OnboardingFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import quatador.DefaultQuataDor
import quatador.FailureStatusRoute
import quatador.OrderStatusRoute
import resources.ResourceProvider
import session.SessionHelper
import ui.testing.composeRuleChain

/**
 * The onboarding jobs through the app's screens, view models, onboarding flow and repository,
 * against the backend stand-in, for an account that is not onboarded yet: the account-opening
 * checklist that leads on to the onboarding-fee payment (86; KycTabFromStart and
 * OnboardingFeeFromStart take the tab from the start) and the KYC step that starts the KYC session
 * and opens it in the PV kit's route, and the tab moving on once the kit hands back a completed KYC (85).
 */
@RunWith(RobolectricTestRunner::class)
class KycJobsTest {
    private val rules = composeRuleChain()
    private val compose = rules.first

    @get:Rule
    val chain = rules.second

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val phone = "9000000321"
    private val gson = GsonProvider.getGson()
    private val refresh = object : TokenRefreshRepository {
        override suspend fun refreshToken(token: String?, refreshToken: String?) =
            BaseResponse.Outcome(true, SessionData(AuthToken(Backend.state().signIn(phone), 3600L, "refresh"), null, null))
    }
    private val store = SessionStore(context, EncryptionFacade(AesGcmEncryption()))
    private val onboardingStore = OnboardingDataStore(context)
    private val reader = ConfigReader(context)
    private val errors = ErrorMessageProvider(gson, onboardingStore, reader)
    private val transformer = KycFullScreenDataTransformer(gson, onboardingStore, reader)
    private val tracker = KycAnalyticsTracker(AnalyticsManager())
    private lateinit var session: SessionHelper
    private lateinit var coordinator: KycFlowCoordinator

    @Before
    fun start() {
        session = startBackendChain(context, refresh, gson, store)
        val urls = ServiceUrls()
        val flow = OnboardingFlow(
            OrderStatusRoute(urls, gson, ResourceProvider(context)), FailureStatusRoute(urls), DefaultQuataDor(urls),
            store, onboardingStore, gson
        )
        coordinator = KycFlowCoordinator(flow, urls, ContractWorkflow(UserOnBoardingRepository(context, errors)))
    }

    @After
    fun stop() = stopBackendChain()

    private fun updates() = InAppUpdateController(InAppUpdateManagerImpl(FakeAppUpdateManager(context), CrashReporter()))

    private fun kycTab() = KycFullScreenViewModel(
        coordinator, errors, transformer, tracker, session, onboardingStore, updates(), UpdateAppMapper(ResourceProvider(context))
    )

    private fun waitForText(text: String) = compose.waitUntil(15_000) {
        compose.onAllNodesWithText(text, ignoreCase = true).fetchSemanticsNodes().isNotEmpty()
    }

    /** The email step done: the KYC tab shows the steps left, and the next one is the fee. */
    private fun verifyEmail() {
        val email = "asha@mail.example"
        runBlocking {
            RestRequestBuilder(context).setSubUrl("apis/users/v1/email/set/init").setRequestType(HttpMethod.POST)
                .setBody(mapOf("email" to email)).build().executeRequest()
            RestRequestBuilder(context).setSubUrl("apis/meta/v1/users/confirmEmail").setRequestType(HttpMethod.POST)
                .setBody(mapOf("emailId" to email, "token" to Backend.state().signIn(phone))).build().executeRequest()
        }
    }

    @Test
    fun checklistStartLeadsToTheOnboardingFeePayment() {
        verifyEmail()
        val tab = kycTab()
        val checklist = CheckListBottomSheetViewModel(coordinator, errors, transformer, tracker, session, updates())
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "kyc") {
                composable("kyc") { KycFullScreen(nav, BannerType.HOME_SCREEN, model = tab) }
                composable(Route.OnboardingQuataDor.OpenAccountChecklistRoute.path) {
                    CheckListBottomSheet(nav, checklist) { nav.popBackStack() }
                }
                composable(Route.PaymentsRoute.AddMoneyRoute.path) { Text("add money") }
            }
        }

        waitForText("Continue KYC")
        compose.onNodeWithText("Continue KYC", ignoreCase = true).performClick()
        waitForText("Start KYC")
        compose.onNodeWithText("Start KYC", ignoreCase = true).performClick()
        waitForText("add money")
        val payment = nav.currentBackStackEntry!!.arguments!!.getString("paymentServiceContext")!!
        assertTrue(payment, payment.contains("\"planId\":\"BASIC\""))
    }

    @Test
    fun aCompletedKycHandedBackToTheTabMovesItOnToTheNextOpenStep() {
        verifyEmail()
        val tab = kycTab()
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "kyc") {
                composable("kyc") { KycFullScreen(nav, BannerType.HOME_SCREEN, model = tab) }
                composable("pv") { Text("kyc session") }
                composable(Route.PaymentsRoute.AddMoneyRoute.path) { Text("add money") }
            }
        }
        waitForText("Continue KYC")

        // The PV kit's route hands the completed KYC to the tab under it, as PvScreenNavigator does, and closes.
        compose.runOnUiThread { nav.navigate("pv") }
        waitForText("kyc session")
        compose.runOnUiThread {
            nav.previousBackStackEntry!!.savedStateHandle["KYC"] = KycSdkResult().apply { isKycCompleted = true }
            nav.popBackStack()
        }
        waitForText("add money")
    }

    @Test
    fun kycStepStartsTheKycSessionAndOpensItInThePvKit() {
        val step = PVKycStepScreenViewModel(UserOnBoardingRepository(context, errors), errors, tracker, ServiceUrls())
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = Route.OnboardingQuataDor.PvKycStepRoute.path) {
                composable(Route.OnboardingQuataDor.PvKycStepRoute.path) { PVKycStepScreen(nav, step) { nav.popBackStack() } }
                composable(Route.PvRoute.PvSdkRoute.path) { Text("kyc session") }
            }
        }

        waitForText("kyc session")
        val arguments = nav.currentBackStackEntry!!.arguments!!
        assertEquals("VELDEVIA", arguments.getString("tenantName"))
        val token = arguments.getString("token")!!
        assertTrue(arguments.getString("intent")!!, arguments.getString("intent")!!.endsWith("/apis/useronboarding/kyc/$token"))
    }
}
