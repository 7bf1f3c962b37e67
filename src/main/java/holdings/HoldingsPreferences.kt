/*
 * Typed access to the holdings entries of a PreferenceStore bound to ConfigKey.HOLDINGS_CONFIG.
 * Each save method suspends while writing one value under its key. Each method named with reset
 * reads the stored value through getOrDefault and returns the given fallback when nothing is
 * stored, without changing storage.
 */
package holdings

import android.content.Context
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.config.ConfigKey
import app.config.PreferenceStore

class HoldingsPreferences(context: Context)
    : PreferenceStore(context, ConfigKey.HOLDINGS_CONFIG) {
    /**
     * Key names for this store; holdingsCountKey holds an Int, the rest hold strings.
     */
    object Keys {
        val holdingAlertMessageKey = stringPreferencesKey("holdings_alert_message")
        val syncPointerKey = stringPreferencesKey("holdings_sync_pointer")
        val discrepancyErrorMsgKey = stringPreferencesKey("holdings_discrepancy_error_msg")
        val errorCodesKey = stringPreferencesKey("holdings_error_codes")
        val holdingsCountKey = intPreferencesKey("holdings_count")
    }

    suspend fun saveHoldingAlertMessage(message: String) {
        putValue(Keys.holdingAlertMessageKey, message)
    }

    /**
     * Returns the saved alert message, or an empty string when none was saved.
     */
    suspend fun resetHoldingAlertMessage() = getOrDefault(Keys.holdingAlertMessageKey, "")

    suspend fun saveHoldingsCount(count: Int) {
        putValue(Keys.holdingsCountKey, count)
    }

    /**
     * Returns the saved count, or 0 when none was saved.
     */
    suspend fun resetHoldingsCount() = getOrDefault(Keys.holdingsCountKey, 0)

    suspend fun saveDiscrepancyErrorMessage(errorMessage: String) {
        putValue(Keys.discrepancyErrorMsgKey, errorMessage)
    }

    /**
     * Falls back to a fixed discrepancy message when none has been saved.
     */
    suspend fun resetDiscrepancyErrorMessage() = getOrDefault(Keys.discrepancyErrorMsgKey, "Data regarding stock split, Cmart, Demat......")

    /**
     * Expects the error code map already serialized to JSON by the loader.
     */
    suspend fun saveErrorCodes(errorCodes: String) {
        putValue(Keys.errorCodesKey, errorCodes)
    }

    suspend fun resetErrorCodes() = getOrDefault(Keys.errorCodesKey, "")
}
