package app.review

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.crashlytics.CrashReporter
import app.review.config.AppReviewConfig
import app.review2.AppReviewPrompter
import com.google.android.gms.common.ConnectionResult
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.testing.FakeReviewManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import network.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Once the portfolio's holdings and positions reach the configured count, the review
 * prompter (as the portfolio view model's factory in AppComponent builds it, here over Play's
 * FakeReviewManager) asks Play for a review once per process and launches the review sheet with
 * what Play answers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ReviewPromptJobTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class ReviewPromptJobTest {
    /** Robolectric's device has no Play services app; this one has. */
    @Implements(className = "com.google.android.gms.common.GooglePlayServicesUtilLight", isInAndroidSdk = false)
    class PlayServicesPresent {
        companion object {
            @JvmStatic
            @Implementation
            fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int) = ConnectionResult.SUCCESS
        }
    }

    @Test
    fun theThresholdAsksForOneReviewAndLaunchesIt() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val config = AppReviewConfig(context)
        runBlocking { config.save(enabled = true, threshold = 3) }
        val scope = MainScope()
        val manager = FakeReviewManager(context)
        val prompter = AppReviewPrompter(ReviewFlowController(CrashReporter(), manager, config, context), config, scope)
        // The prompter reads the configured count when it starts.
        val threshold = AppReviewPrompter::class.java.getDeclaredField("threshold").apply { isAccessible = true }
        idleUntil { threshold.getInt(prompter) == 3 }

        // Below the count nothing is asked; from it, Play is asked once.
        val answers = mutableMapOf<Int, ReviewInfo>()
        for (count in 2..4) prompter.maybeRequestReview(count) { answers[count] = it }
        idleUntil { answers.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(setOf(3), answers.keys)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val launch = prompter.appReviewManager.launchReviewFlow(activity, answers.getValue(3))
        idleUntil { launch.isComplete }
        assertTrue(launch.isSuccessful)
        scope.cancel()
    }
}
