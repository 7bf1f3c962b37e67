/*
 * Keeps transaction settings as typed DataStore preferences in the store that PreferenceStore
 * opens for ConfigKey.TRANSACTION_CORE. Each getter reads one key from TransactionKeys through
 * getValue and falls back to a fixed default when the key is unset. Each save method writes one
 * key through putValue. ConfigLoader calls the save methods from a background coroutine, so a
 * getter run right after loadConfig returns may still see the earlier value or the default.
 */
package app.config4

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import com.valdano.chimera.united.error.ChimeraErrorUtil
import app.config.ConfigKey
import app.config.PreferenceStore

// Transaction settings kept in the TRANSACTION_CORE preference store.
class TransactionSettings(
    private val gson: Gson,
    context: Context
) : PreferenceStore(context, ConfigKey.TRANSACTION_CORE) {

    // Preference keys used by TransactionSettings.
    object TransactionKeys {
        /**
         * The name strings are the persisted identifiers, so renaming one leaves values stored
         * under the old name unread.
         */
        val viewVersionKey: Preferences.Key<Int> = intPreferencesKey("VIEW_VERSION")
        val storeDurationKey: Preferences.Key<String> = stringPreferencesKey("STORE_DURATION")
        val unitDescSyncCompletedKey: Preferences.Key<Boolean> = booleanPreferencesKey("UNIT_DESC_SYNC_COMPLETED")
        val unitAscSyncCompletedKey: Preferences.Key<Boolean> = booleanPreferencesKey("UNIT_ASC_SYNC_COMPLETED")
        val unitSyncBatchSizeKey: Preferences.Key<Int> = intPreferencesKey("UNIT_SYNC_BATCH_SIZE")
        val nextPageSizeKey: Preferences.Key<String> = stringPreferencesKey("NEXT_PAGE_SIZE")
        val shouldUnitDescSyncKey: Preferences.Key<Boolean> = booleanPreferencesKey("SHOULD_UNIT_DESC_SYNC")
        val noOfMonthKey: Preferences.Key<Int> = intPreferencesKey("NO_OF_MONTH")
        /**
         * Both fetchPollingDelay and getPollingInterval read this key, and they fall back to
         * different defaults (5000 and 1000) when it is unset.
         */
        val pollingIntervalKey: Preferences.Key<Long> = longPreferencesKey("POLLING_INTERVAL")
        /**
         * Holds JSON text, not a parsed structure. ConfigLoader serialises the remote error codes
         * with Gson before saving them here.
         */
        val transactionErrorCodesKey: Preferences.Key<String> = stringPreferencesKey("transaction_error_codes")
        private val transactionUpgradeHandledKey: Preferences.Key<Boolean> =
            booleanPreferencesKey("transaction_upgrade_handled")
    }

    suspend fun getViewVersion(): Int {
        val key = TransactionKeys.viewVersionKey
        // Until saveViewVersion has stored a value, this returns 1.
        return getValue(key) ?: 1
    }

    suspend fun getStoreDuration(): String {
        val key = TransactionKeys.storeDurationKey
        // Callers receive the raw duration text. With nothing stored, that text is 450d.
        return getValue(key) ?: "450d"
    }

    suspend fun getUnitDescSyncCompleted(): Boolean {
        val key = TransactionKeys.unitDescSyncCompletedKey
        // Stays false until saveUnitDescSyncCompleted records a value.
        return getValue(key) ?: false
    }

    // Defaults to true: the ascending sync may run before the descending one has stored a page.
    suspend fun getUnitAscSyncCompleted(): Boolean {
        val key = TransactionKeys.unitAscSyncCompletedKey
        return getValue(key) ?: true
    }

    /** The interval between two status polls of a transaction, in ms (TransactionTimeoutManager). */
    suspend fun fetchPollingDelay(): Long {
        return getValue(TransactionKeys.pollingIntervalKey) ?: 5000L
    }

    suspend fun getUnitSyncBatchSize(): Int {
        val key = TransactionKeys.unitSyncBatchSizeKey
        // With no remote value saved, the batch size is 50.
        return getValue(key) ?: 50
    }

    suspend fun saveViewVersion(value: Int) {
        putValue(TransactionKeys.viewVersionKey, value)
    }

    suspend fun saveStoreDuration(value: String) {
        putValue(TransactionKeys.storeDurationKey, value)
    }

    suspend fun saveUnitDescSyncCompleted(value: Boolean) {
        putValue(TransactionKeys.unitDescSyncCompletedKey, value)
    }

    suspend fun saveUnitAscSyncCompleted(value: Boolean) {
        putValue(TransactionKeys.unitAscSyncCompletedKey, value)
    }

    suspend fun saveUnitSyncBatchSize(value: Int) {
        putValue(TransactionKeys.unitSyncBatchSizeKey, value)
    }

    suspend fun getNextPageSize(): String {
        val key = TransactionKeys.nextPageSizeKey
        // With nothing saved, this returns the literal End_of_Response rather than null, so that
        // text and an unset key read the same.
        return getValue(key) ?: "End_of_Response"
    }

    suspend fun getPollingInterval(): Long {
        val key = TransactionKeys.pollingIntervalKey
        return getValue(key) ?: 1000L
    }

    /**
     * Reads the JSON text written by saveTransactionErrorCodes and passes it, with the injected
     * gson, to ChimeraErrorUtil to build the mapping.
     */
    suspend fun getTransactionErrorMessage() =
        ChimeraErrorUtil.getErrorCodeMappingFromString(
            getValue(TransactionKeys.transactionErrorCodesKey) ?: "", gson
        )

    suspend fun saveTransactionErrorCodes(value: String) {
        putValue(TransactionKeys.transactionErrorCodesKey, value)
    }

    suspend fun saveNextPageSize(value: String) {
        putValue(TransactionKeys.nextPageSizeKey, value)
    }

    suspend fun saveShouldUnitDescSync(value: Boolean) {
        putValue(TransactionKeys.shouldUnitDescSyncKey, value)
    }

    /**
     * ConfigLoader fills this from the remote config's noOfMoths field.
     */
    suspend fun saveNoOfMonth(value: Int) {
        putValue(TransactionKeys.noOfMonthKey, value)
    }

    suspend fun savePollingInterval(value: Long) {
        putValue(TransactionKeys.pollingIntervalKey, value)
    }
}
