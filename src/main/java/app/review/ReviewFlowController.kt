/*
 * Requests an in-app review: triggerReviewFlow collects appReviewConfig.flow in the caller's
 * scope, and each time it emits true it asks the ReviewManager for a ReviewInfo, but only if
 * Google Play services report SUCCESS. On completion, the listener passes the ReviewInfo to
 * onRequestSuccess, or passes the task's exception to onRequestFailure. Any RuntimeException
 * thrown by the failure callback is recorded through crashlytics. launchReviewFlow takes a
 * ReviewInfo, such as one delivered to onRequestSuccess, together with an Activity.
 */
package app.review

import android.app.Activity
import android.content.Context
import app.crashlytics.CrashReporter
import app.review.config.AppReviewConfig
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ReviewFlowController(
    private val crashlytics: CrashReporter,
    private val reviewManager: ReviewManager,
    private val appReviewConfig: AppReviewConfig,
    private val context: Context,
) : ReviewTrigger {
  override fun triggerReviewFlow(
      viewModelScope: CoroutineScope,
      onRequestSuccess: (ReviewInfo) -> Unit,
      onRequestFailure: (Exception?) -> Unit,
  ) {
    viewModelScope.launch {
      // requestReviewFlow returns as soon as the listener is registered. So collectLatest
      // cancelling this block on a new value does not cancel a request already in flight. False
      // values do nothing.
      appReviewConfig.flow.collectLatest { success ->
        if (success) {
          requestReviewFlow(
              onRequestSuccess = onRequestSuccess,
              onRequestFailure = onRequestFailure
          )
        }
      }
    }
  }

  fun launchReviewFlow(
      activity: Activity, reviewInfo: ReviewInfo
  ): Task<Void> = reviewManager.launchReviewFlow(activity, reviewInfo)

  private fun requestReviewFlow(
      onRequestSuccess: (ReviewInfo) -> Unit,
      onRequestFailure: (Exception?) -> Unit
  ) {
    val googleApiAvailability = GoogleApiAvailability.getInstance()
    googleApiAvailability.apply {
      // When Play services are not available, no request is made and neither callback is ever
      // invoked.
      if (isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
        reviewManager
            .requestReviewFlow()
            .addOnCompleteListener { task ->
              onReviewRequestComplete(onRequestSuccess, onRequestFailure, task)
            }
      }
    }
  }

  private fun onReviewRequestComplete(
      onRequestSuccess: (ReviewInfo) -> Unit,
      onRequestFailure: (Exception?) -> Unit,
      task: Task<ReviewInfo>
  ) {
    if (task.isSuccessful) {
      val reviewInfo = task.result
      onRequestSuccess(reviewInfo)
    } else {
      val errorReason = task.exception
      try {
        onRequestFailure(errorReason)
      } catch (e: RuntimeException) {
        crashlytics.recordException(e)
      }
    }
  }
}
