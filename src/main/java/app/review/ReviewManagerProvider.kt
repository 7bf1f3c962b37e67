/*
 * Wraps ReviewManagerFactory.create so that callers obtain a ReviewManager for a Context through
 * one shared object.
 */
package app.review

import android.content.Context
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

object ReviewManagerProvider {
  fun createReviewManager(context: Context): ReviewManager = ReviewManagerFactory.create(context)
}
