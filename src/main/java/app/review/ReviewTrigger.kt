package app.review

import com.google.android.play.core.review.ReviewInfo
import kotlinx.coroutines.CoroutineScope

/**
 * The failure callback defaults to doing nothing, so callers may omit it.
 */
interface ReviewTrigger {
  /**
   * Triggers the review flow, and handles the response.
   */
  fun triggerReviewFlow(
    viewModelScope: CoroutineScope,
    onRequestSuccess: (ReviewInfo) -> Unit,
    onRequestFailure: (Exception?) -> Unit = {},
  )
}
