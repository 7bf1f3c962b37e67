/*
 * Holds the order-preview screen state as flows and writes the review preference on request. Init
 * starts two collectors: one mirrors the stored review-seen flag, the other picks the summary
 * image path from each preview emission using the flag's value at that moment. submitReviewAsync
 * writes the flag through the write handler. On success it saves the flag to the orders config,
 * and that change feeds back into showReviewFlow. On failure it posts an error message instead.
 */
package com.valdano.veldevia.accounts.preferences.viewmodel

import app.config5.ChartPreferenceKey
import app.ui.util.empty
import app.ui.util.launchInLifecycle
import app.vault.write.ChimeraWriteHandler
import ape.atoms.snackbar.ResultStatus
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import resources.StringResources
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import orders.config.OrdersConfigRepository
import snackbar.SnackBarMessage

class OrderPreviewViewModel(
    private val ordersConfig: OrdersConfigRepository,
    private val chimeraWriteImpl: ChimeraWriteHandler
) : BaseViewModel() {

    private val showReviewState = MutableStateFlow(true)
    val showReviewFlow = showReviewState.asStateFlow()

    private val previewState = MutableStateFlow(String.empty())
    val previewFlow = previewState.asStateFlow()

    private val summaryState = MutableStateFlow(String.empty())
    val summaryFlow = summaryState.asStateFlow()

    private val errorState = MutableStateFlow<SnackBarMessage?>(null)
    val errorFlow: StateFlow<SnackBarMessage?> = errorState

    init {
        observeReviewFlag()
        observeOrderPreview()
    }

    private fun observeOrderPreview() {
        launchInLifecycle {
            ordersConfig.observeOrderPreviewData().collectLatest {
                // A later flag change does not re-pick the path; it is chosen again only when new
                // preview data arrives. For example, with the flag true, enabledPreviewImagePath
                // is used.
                summaryState.value = when (showReviewFlow.value) {
                    true -> it.enabledPreviewImagePath
                    false -> it.disabledPreviewImagePath
                }
                previewState.value = it.description
            }
        }
    }

    private fun observeReviewFlag() = launchInLifecycle {
        ordersConfig.observeReviewPageSeen().collectLatest {
            // An unset flag reads as true (the store's default).
            showReviewState.value = it ?: true
        }
    }

    private suspend fun submitReview(showOrderReview: Boolean) {
        val result = chimeraWriteImpl.writeBoolean(
            ChartPreferenceKey.SHOW_ORDER_REVIEW,
            showOrderReview
        )

        when (result.success) {
            // The local flag is saved only after the write succeeds, so a failed write leaves
            // showReviewFlow unchanged.
            true -> {
                ordersConfig.saveReviewPageSeen(showOrderReview)
            }
            false -> {
                errorState.value = SnackBarMessage(
                    ResultStatus.Error,
                    resourceProvider.getString(
                        StringResources.updateFailedMessage
                    )
                )
            }
        }
    }

    /**
     * Runs the suspending submit in the lifecycle scope, so callers need not be coroutines.
     */
    fun submitReviewAsync(showOrderReview: Boolean) = launchInLifecycle {
        submitReview(showOrderReview)
    }
}
