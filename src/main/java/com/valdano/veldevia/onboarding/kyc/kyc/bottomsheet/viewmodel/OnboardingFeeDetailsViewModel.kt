/*
 * Drives a bottom sheet showing the state of the onboarding fee payment. The plan status and
 * payment service context are read once from the saved state. loadPaymentError turns the status
 * into a message key, looks up its text and publishes it in state with a pending or failed icon.
 * The retry and cancel handlers instead publish a destination in errorState: either a service URL
 * built from the context or the support path. Each of them also logs its matching analytics event.
 */
package com.valdano.veldevia.onboarding.kyc.kyc.bottomsheet.viewmodel

import androidx.lifecycle.SavedStateHandle
import accountopening.dto.PlanStatus
import app.routes.ServiceUrls
import app.ui.util.empty
import app.ui.util.launchInLifecycleScope
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import fees.sheet.FeeDetailsSheetModel
import images.FeeStatusIcons
import kyc.analytics.KycAnalyticsTracker
import com.valdano.veldevia.onboarding.contract.transformer.ErrorMessageProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class OnboardingFeeDetailsViewModel(
    private val quataDorHelper: ServiceUrls,
    private val errorCodesTransformer: ErrorMessageProvider,
    private val analyticsLogger: KycAnalyticsTracker,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {
    private val mutableState: MutableStateFlow<FeeDetailsSheetModel?> = MutableStateFlow(null)

    val state: StateFlow<FeeDetailsSheetModel?> = mutableState.asStateFlow()

    private val mutableErrorState: MutableStateFlow<String?> = MutableStateFlow(null)
    val errorState: StateFlow<String?> = mutableErrorState.asStateFlow()

    private var paymentServiceContext: String? = savedStateHandle["paymentServiceContext"]
    private var onboardingFeeState: PlanStatus = PlanStatus.fromCode(savedStateHandle["onboardingFeeState"])

    fun loadPaymentError(): Job = launchInLifecycleScope {
        // The shown event is logged before the message lookup, so it fires even when no message is
        // found and state stays null.
        analyticsLogger.onStatusBsShown(onboardingFeeState.code)
        val messageKey = getMessageKey(onboardingFeeState)
        val message = errorCodesTransformer.getErrorMessage(messageKey) ?: return@launchInLifecycleScope

        mutableState.value = FeeDetailsSheetModel(
            image = when (onboardingFeeState) {
                PlanStatus.IN_PROGRESS -> FeeStatusIcons.PENDING
                else -> FeeStatusIcons.FAILED
            },
            uiData = message
        )
    }

    fun onRetryClicked() {
        // With no stored context, this sets errorState to null instead of building a URL.
        mutableErrorState.value = paymentServiceContext?.let { quataDorHelper.serviceUrl(it) }
        analyticsLogger.onStatusBsRetryClicked()
    }

    fun onCancelClicked() {
        mutableErrorState.value = quataDorHelper.supportPath()
        analyticsLogger.onStatusBsViewDetailsClicked()
    }

    companion object {
        /**
         * Only IN_PROGRESS and FAILED map to their own keys; any other status gets String.empty()
         * as its key.
         */
        fun getMessageKey(state: PlanStatus): String {
            return when (state) {
                PlanStatus.IN_PROGRESS -> "AOC_PAYMENT_PENDING"
                PlanStatus.FAILED -> "AOC_PAYMENT_FAILED"
                else -> String.empty()
            }
        }
    }
}
