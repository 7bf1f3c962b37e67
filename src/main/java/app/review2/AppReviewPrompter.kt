package app.review2

import app.review.ReviewFlowController
import app.review.config.AppReviewConfig
import com.google.android.play.core.review.ReviewInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AppReviewPrompter constructor(
    val appReviewManager: ReviewFlowController,
    private val appReviewConfig: AppReviewConfig,
    private val viewModelScope: CoroutineScope
) {

    /**
     * Stays -1 until the config flow first emits, so any s of -1 or more passes before then.
     */
    private var threshold = -1

    init {
        // collectLatest suspends while the flow is active, hence its own coroutine.
        viewModelScope.launch {
            loadThreshold()
        }
    }

    // Keeps the threshold up to date with the configured value.
    private suspend fun loadThreshold() {
        appReviewConfig.reviewThresholdFlow().collectLatest {
            threshold = it
        }
    }

    /**
     * Requests a review, at most once per process, when [count] has reached the configured threshold.
     */
    fun maybeRequestReview(count: Int, onReviewInfoReceived: (ReviewInfo) -> Unit) {
        if (count >= threshold && reviewRequested.not()) {
            reviewRequested = true
            appReviewManager.triggerReviewFlow(viewModelScope, onReviewInfoReceived)
        }
    }

    interface ReviewPrompterFactory{
        fun create(viewModelScope: CoroutineScope): AppReviewPrompter
    }



    companion object {
        /**
         * Shared by all instances and never reset.
         */
        private var reviewRequested = false
    }
}
