package app.review.config

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import app.config.ConfigKey
import app.config.PreferenceStore
import kotlinx.coroutines.flow.Flow

/**
 * The in-app review settings kept under the "appReviewConfig" remote config: whether the review
 * prompt may be asked for, and how many holdings and positions a user needs before it is.
 */
class AppReviewConfig(context: Context) : PreferenceStore(context, ConfigKey.APP_REVIEW_CONFIG) {

    private object Keys {
        val enabled = booleanPreferencesKey("enabled")
        val threshold = intPreferencesKey("threshold")
    }

    /** Emits whether the review may be asked for; true until the config says otherwise. */
    val flow: Flow<Boolean> = observeKeyOrDefault(Keys.enabled, true)

    /** Emits the holdings-plus-positions count from which the review is asked for. */
    fun reviewThresholdFlow(): Flow<Int> = observeKeyOrDefault(Keys.threshold, DEFAULT_THRESHOLD)

    /** Stores what the remote config gives; a missing field keeps the stored value. */
    suspend fun save(enabled: Boolean?, threshold: Int?) {
        enabled?.let { putValue(Keys.enabled, it) }
        threshold?.let { putValue(Keys.threshold, it) }
    }

    companion object {
        const val DEFAULT_THRESHOLD = 5
    }
}
