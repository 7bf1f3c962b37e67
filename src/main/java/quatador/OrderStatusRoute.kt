/*
 * Builds the next step from a preferred plan and its status, which findPendingOrder and
 * setOrderState must store before transform runs. Without a preferred plan, transform returns an
 * error step carrying the hint string. With a FAILED or IN_PROGRESS status, it returns the
 * fee-status URL built from the plan's JSON and that status. Otherwise it returns the service URL
 * built from the JSON alone. Either URL builder falls back to an empty string.
 */
package quatador

import accountopening.dto.PlanDto
import accountopening.dto.PlanStatus
import app.resourceids.StringIds
import resources.ResourceProvider
import app.routes.ServiceUrls
import app.steps.Step
import app.ui.util.empty
import com.google.gson.Gson
import payment.OnboardingPayment

class OrderStatusRoute(
    private val quataDorHelper: ServiceUrls,
    private val gson: Gson,
    private val resourceProvider: ResourceProvider
) :
    Transformer {

    private var pendingStatus: PlanDto? = null
    private var orderState: PlanStatus? = null

    private fun buildPendingRoute() =
        pendingStatus?.let { planDto ->
            planDto.serializeStatus()?.let { serialize ->
                quataDorHelper.serviceUrl(serialize)
            }
        } ?: String.empty()

    /**
     * This needs both a plan and a state, and transform reaches it only with a FAILED or
     * IN_PROGRESS state.
     */
    private fun buildFailedRoute() =
        pendingStatus?.let { planDto ->
            orderState?.let { status ->
                planDto.serializeStatus()?.let {
                    quataDorHelper.feeStatusUrl(it, status)
                }
            }
        } ?: String.empty()

    override suspend fun transform(): Step {
        return pendingStatus?.let {
            // A null orderState falls to the else branch and takes the pending route.
            return when (orderState) {
                PlanStatus.FAILED, PlanStatus.IN_PROGRESS -> Step(buildFailedRoute())
                else -> Step(buildPendingRoute())
            }
        } ?: run {
            Step(error = resourceProvider.getString(StringIds.hintResId))
        }
    }

    /**
     * Only planId and amount are serialized, wrapped in OnboardingPayment.
     */
    private fun PlanDto.serializeStatus(): String? = gson.toJson(OnboardingPayment(planId, amount))

    suspend fun findPendingOrder(list: ArrayList<PlanDto>) {
        // The first preferred plan wins, and an empty list or no match stores null, which leads to
        // the error step.
        pendingStatus = list.find { it.preferred == true }
    }

    fun setOrderState(state: PlanStatus) {
        orderState = state
    }
}
