/*
 * Persists order-book sync state in a preference store under the ORDERS_BOOK_CONFIG key. It holds
 * paging pointers, a fetch-complete flag, a visible span, error codes and an IPO visibility flag.
 * Getters read through the inherited getOrDefault or getValue, and setters write through putValue.
 * The blocking variants wrap suspend getters in runBlocking for callers outside coroutines.
 */
package app.orders2

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.config.ConfigKey
import app.config.PreferenceStore
import kotlinx.coroutines.runBlocking

class OrderBookSyncStore(context: Context) : PreferenceStore(context, ConfigKey.ORDERS_BOOK_CONFIG) {

    /**
     * Each name string is the stored identity, so renaming a key makes values saved under the old
     * name unreachable.
     */
    object Keys {
        val syncPointerKey = stringPreferencesKey("orders_book_sync_pointer")
        val nextPointerKey = stringPreferencesKey("orders_book_next_pointer")
        val allOrdersFetchedKey = booleanPreferencesKey("orders_book_all_orders_fetched")
        val allowedVisibleSpanKey = intPreferencesKey("orders_book_allowed_visible_span")
        val errorCodesKey = stringPreferencesKey("orders_book_error_codes")
        val v2UpgradeHandledKey = booleanPreferencesKey("v2_upgrade_handled")
        val ipoVisibilityKey = intPreferencesKey("ipo_visibility")
    }

    /**
     * Reads false until setAllOrdersFetched(true) has been stored.
     */
    suspend fun isAllOrdersFetched(): Boolean = getOrDefault(Keys.allOrdersFetchedKey, false)

    // IPO visibility is persisted as an int flag (1 = visible)
    private suspend fun getIpoVisible(): Boolean = intToBoolean(
        getOrDefault(
            Keys.ipoVisibilityKey, booleanToInt(true)
        )
    )

    /**
     * Only exactly 1 reads as true; 0, 2 or any other stored int reads as false.
     */
    private fun intToBoolean(value: Int): Boolean = value == 1

    private fun booleanToInt(value: Boolean) = if (value) 1 else 0

    suspend fun setIpoVisible(visible: Boolean) {
        putValue(Keys.ipoVisibilityKey, booleanToInt(visible))
    }

    /**
     * Falls back to 7 when no span has been stored.
     */
    suspend fun getAllowedVisibleSpan() = getOrDefault(Keys.allowedVisibleSpanKey, 7)

    /**
     * runBlocking holds the calling thread until the preference read completes.
     */
    fun getAllowedVisibleSpanBlocking(): Int = runBlocking { getAllowedVisibleSpan() }

    /**
     * With nothing stored, the default booleanToInt(true) gives 1, which reads as visible.
     */
    fun isIpoVisibleBlocking(): Boolean = runBlocking { getIpoVisible() }

    suspend fun setAllowedVisibleSpan(span: Int) {
        putValue(Keys.allowedVisibleSpanKey, span)
    }

    suspend fun getNextPointer() = getValue(Keys.nextPointerKey)

    suspend fun getSyncPointer() = getValue(Keys.syncPointerKey)

    suspend fun setErrorCodes(codes: String?) {
        putValue(Keys.errorCodesKey, codes)
    }

    /**
     * A null pointer is skipped rather than written, so the previously stored next pointer stays.
     */
    suspend fun setNextPointer(pointer: String?) {
        pointer?.let { putValue(Keys.nextPointerKey, it) }
    }

    suspend fun setAllOrdersFetched(fetched: Boolean) {
        putValue(Keys.allOrdersFetchedKey, fetched)
    }

    /**
     * As with the next pointer, null leaves the stored sync pointer unchanged.
     */
    suspend fun setSyncPointer(pointer: String?) {
        pointer?.let { putValue(Keys.syncPointerKey, it) }
    }

    /**
     * Returns an empty string when no codes have been stored.
     */
    suspend fun getErrorCodes(): String = getOrDefault(Keys.errorCodesKey, "")
}
