package orders.ipo.status

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import app.config.ConfigKey
import app.config.PreferenceStore

/**
 * Persists the IPO order book's paging pointer in the ORDERS_BOOK_IPO_CONFIG preference store.
 */
class OrdersBookIpoStore(context: Context) : PreferenceStore(context, ConfigKey.ORDERS_BOOK_IPO_CONFIG) {

    private val nextPointerKey = stringPreferencesKey("orders_book_ipo_next_pointer")

    suspend fun getNextPointer(): String? = getValue(nextPointerKey)

    suspend fun saveNextPointer(pointer: String) {
        putValue(nextPointerKey, pointer)
    }
}
