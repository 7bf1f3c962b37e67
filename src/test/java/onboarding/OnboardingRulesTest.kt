package onboarding

import accountopening.dto.PlanStatus
import accountopening.dto.StepType
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.config.ApplicationStatus
import app.jsonreader.ConfigReader
import app.kyc.model.PvMetaParams
import app.kyc.model.PvStep
import app.kyc2.KycOpenAccountScreenModel
import app.kyc2.KycScreenModel
import app.kyc2.OnboardingDataStore
import app.onboarding.ContractWorkflow
import app.onboarding.WorkflowState
import app.routes.ServiceUrls
import app.session2.SessionStore
import app.steps.StepMeta
import app.workflow.WorkFlow
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import com.valdano.veldevia.onboarding.contract.repository.ContractRepository
import com.valdano.veldevia.onboarding.kyc.kyc.transformer.KycFullScreenDataTransformer
import crypto.AesGcmEncryption
import crypto.EncryptionFacade
import killswitch.KillSwitchData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import network.adapters.GsonProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import quatador.DefaultQuataDor
import quatador.FailureStatusRoute
import quatador.OrderStatusRoute
import resources.ResourceProvider

/**
 * The rules the onboarding jobs rest on: which workflow step is active and where it leads, that a
 * workflow run ends only once the steps hold what it fetched, and which KYC screen a status gets.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingRulesTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val gson = GsonProvider.getGson()
    private val store = SessionStore(context, EncryptionFacade(AesGcmEncryption()))
    private val onboardingStore = OnboardingDataStore(context)
    private val urls = ServiceUrls()
    private val flow = OnboardingFlow(
        OrderStatusRoute(urls, gson, ResourceProvider(context)), FailureStatusRoute(urls), DefaultQuataDor(urls),
        store, onboardingStore, gson
    )

    private fun workflow(email: String, charges: String, kyc: String, kycStatus: String) = gson.fromJson(
        """{"workflowId":"WF-1","workflowSteps":[
            {"step":"EMAIL_VERIFICATION","state":"$email"},
            {"step":"ACCOUNT_OPENING_CHARGES","state":"$charges","referenceId":"AOC-1",
             "plans":[{"planId":"OTHER","amount":100,"preferred":false},{"planId":"BASIC","amount":29900,"preferred":true}]},
            {"step":"KYC","state":"$kyc","subStep":"$kycStatus","context":{"reason":["PAN name does not match"]}}]}""",
        WorkFlow::class.java
    )

    @Test
    fun aFailedStepWinsOverAnEarlierPendingOneAndLeadsToTheFeeStatusSheet() = runBlocking {
        flow.refreshOnboarding(workflow("PENDING", "FAILED", "PENDING", "NOT_STARTED"))

        val route = flow.resolveCurrentStep()!!.transform().route!!
        assertTrue(route, route.startsWith("onboardingKyc/onboarding-fee-details-sheet"))
        assertTrue(route, route.contains("\"planId\":\"BASIC\"") && route.endsWith("onboardingFeeState=FAILED"))
        assertEquals(StepType.ACCOUNT_OPENING_CHARGES.code, onboardingStore.getCurrentStep())
        assertEquals(ApplicationStatus.NOT_STARTED, store.readUserKycStatus())
        assertFalse(flow.isCompleted())

        // A pending fee goes to the payment instead; all steps done completes the flow.
        flow.refreshOnboarding(workflow("COMPLETED", "PENDING", "PENDING", "NOT_STARTED"))
        assertTrue(flow.resolveCurrentStep()!!.transform().route!!.startsWith("payments/add-money"))
        assertEquals(1, onboardingStore.getCompletedStepsCount())
        flow.refreshOnboarding(workflow("COMPLETED", "COMPLETED", "COMPLETED", "COMPLETED"))
        assertTrue(flow.isCompleted())
    }

    @Test
    fun kycStatusPicksTheScreenAndARejectionShowsTheStoredReasons() = runBlocking {
        val transformer = KycFullScreenDataTransformer(gson, onboardingStore, ConfigReader(context))
        val fresh = transformer.getBanner(StepMeta(StepType.EMAIL_VERIFICATION, PlanStatus.PENDING, ApplicationStatus.NOT_STARTED, 0))
        assertTrue(fresh is KycOpenAccountScreenModel)

        flow.refreshOnboarding(workflow("COMPLETED", "COMPLETED", "FAILED", "REJECTED"))
        val rejected = transformer.getBanner(StepMeta(StepType.KYC, PlanStatus.FAILED, ApplicationStatus.REJECTED, 2)) as KycScreenModel
        assertEquals("Your KYC needs changes", rejected.title)
        assertEquals(listOf("PAN name does not match"), rejected.reasonsList)
    }

    @Test
    fun aWorkflowRunEndsOnlyOnceItsCollectorHasRefreshedTheSteps() = runTest {
        // As KycFlowCoordinator runs it: its collector refreshes the steps (here slowly), and the
        // step is resolved as soon as execute returns.
        val fetched = workflow("COMPLETED", "FAILED", "PENDING", "NOT_STARTED")
        val runner = ContractWorkflow(object : ContractRepository {
            override suspend fun fetchContract() = BaseResponse.Outcome<WorkFlow?>(true, fetched)
            override suspend fun submitContract(onKillSwitch: suspend (KillSwitchData) -> Unit, onFailResponse: suspend (ErrorResponse) -> Unit,
                onStarted: suspend (PvMetaParams) -> Unit, onFail: suspend () -> Unit) = Unit
            override suspend fun saveContract(onFailure: suspend (ErrorResponse) -> Unit, onSuccess: suspend (List<PvStep>) -> Unit) = Unit
        })
        backgroundScope.launch {
            runner.events.collect { delay(1_000); flow.refreshOnboarding((it as WorkflowState.WorkflowReady).workflow) }
        }
        runCurrent()
        runner.execute()
        assertTrue(flow.resolveCurrentStep() is OrderStatusRoute)
    }
}
