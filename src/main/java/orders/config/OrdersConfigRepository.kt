/*
 * Keeps order settings in a preference store under the orders config key: a review-page flag, a
 * disclosed quantity, an error-code string and a JSON string that describes the order preview.
 * Save methods write raw values, and read methods supply defaults when a key has no value. The
 * preview flow runs each stored string through Gson into ShowOrderPreviewData. When parsing gives
 * null, it substitutes a default built from a string resource and fixed image paths.
 */
package orders.config

import android.content.Context
import app.config.ConfigKey
import app.config.PreferenceStore
import app.orderform.R
import app.ui.util.empty
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.booleanPreferencesKey as booleanKey
import androidx.datastore.preferences.core.intPreferencesKey as intKey
import androidx.datastore.preferences.core.stringPreferencesKey as stringKey
import veldevia.orders.review.ShowOrderPreviewData

class OrdersConfigRepository(
    private val gson: Gson,
    private val context: Context
) : PreferenceStore(
    context, ConfigKey.ORDERS_CONFIG
), OrdersConfig {

    /**
     * Values are stored under these literal names, so renaming a key leaves values saved earlier
     * under the old name.
     */
    object ConfigKeys {
        val reviewPageKey = booleanKey("REVIEW_PAGE")

        val disclosedQuantityKey = intKey("DISCLOSED_QUANTITY")

        val ordersErrorCodesKey = stringKey("ORDERS_ERROR_CODES")
        val showOrderPreviewDataKey = stringKey("SHOW_ORDER_PREVIEW_DATA")
    }

    suspend fun getOrdersErrorCodes(): String {
        val defaultValue = String.empty()
        return this.getOrDefault(ConfigKeys.ordersErrorCodesKey, defaultValue)
    }

    fun observeOrderPreviewData(): Flow<ShowOrderPreviewData> {
        val rawDataFlow = this.observeKey(ConfigKeys.showOrderPreviewDataKey)
        return object : Flow<ShowOrderPreviewData> {
            override suspend fun collect(collector: FlowCollector<ShowOrderPreviewData>) {
                rawDataFlow.collect(object : FlowCollector<String?> {
                    override suspend fun emit(value: String?) {
                        // Gson returns null for a null or empty input, so an unset key leads to
                        // the default below; input that is not valid JSON makes fromJson throw
                        // rather than return null.
                        var orderPreviewData: ShowOrderPreviewData? = gson.fromJson<ShowOrderPreviewData?>(
                            value,
                            ShowOrderPreviewData::class.java
                        )
                        // Fall back to the default preview when nothing usable is stored
                        if (orderPreviewData == null) {
                            val defaultDescription = context.getString(R.string.order_preview_desc)

                            // Both image paths keep literal {width} and {height} placeholders,
                            // which nothing here fills in.
                            orderPreviewData = ShowOrderPreviewData(
                                defaultDescription,
                                "stocks/mobile/{width}/{height}/mockupcard_orders_bs.png",
                                "stocks/mobile/{width}/{height}/mockupcard_orders_bs.png"
                            )
                        }
                        collector.emit(orderPreviewData)
                    }
                })
            }
        }
    }

    suspend fun saveOrdersErrorCodes(value: String) {
        this.putValue(ConfigKeys.ordersErrorCodesKey, value)
    }

    suspend fun saveOrderPreviewData(value: String) {
        this.putValue(ConfigKeys.showOrderPreviewDataKey, value)
    }

    override suspend fun saveDisclosedQuantity(value: Int) {
        this.putValue(ConfigKeys.disclosedQuantityKey, value)
    }

    override fun observeDisclosedQuantity(): Flow<Int> {
        // Emits 0 while no disclosed quantity has been saved.
        val defaultValue = 0
        return this.observeKeyOrDefault(ConfigKeys.disclosedQuantityKey, defaultValue)
    }

    override fun observeReviewPageSeen(): Flow<Boolean?> {
        // An unsaved flag reads as true, so the review page counts as seen until false is stored.
        return this.observeKeyOrDefault<Boolean>(ConfigKeys.reviewPageKey, true)
    }

    override suspend fun saveReviewPageSeen(value: Boolean) {
        this.putValue(ConfigKeys.reviewPageKey, value)
    }
}
