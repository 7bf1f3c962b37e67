/*
 * Stores chart settings as JSON strings in the preference store opened for
 * ConfigKey.CHARTS_CONFIG, with Gson converting GaugeCaptureConfig and BatchConfig to and from
 * text. Save methods serialize and write through putValue, while the get and observe methods read
 * a key's string and parse it. When parsing yields null, they fall back to a built-in two-entry
 * config. The Chart IQ and Trading View preference blobs pass through as raw strings and are never
 * parsed here.
 */
package app.chart3

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import app.config.ConfigKey
import app.config.PreferenceStore
import chartconfig.BatchConfig
import chartconfig.GaugeCaptureConfig
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ChartPreferenceStore constructor(
    context: Context,
    private val gson: Gson
) : PreferenceStore(context, ConfigKey.CHARTS_CONFIG) {

    /**
     * Fallback for both the chart list and the chart type; its first entry is the default type, so
     * the list must stay non-empty.
     */
    private val defaultConfig = GaugeCaptureConfig(
        listOf(
            BatchConfig("ciq", "Chart IQ", "5e93b13714b8256e9757", "stocks/mobile/{width}/{height}/mockupcard_ChartIQ.png"),
            BatchConfig("tv", "Trading View", "7fee51d9a4a0e0327d92", "stocks/mobile/{width}/{height}/mockupcard_Tradingview.png")
        )
    )

    /**
     * Recomputed on each access; Gson serializes an empty JsonObject as "{}".
     */
    private val emptyJsonString
        get() = gson.toJson(JsonObject())

    /**
     * Returns what getOrDefault yields for the Chart IQ key, with the empty JSON object as the
     * default.
     */
    suspend fun resetChartIqPreferences() = getOrDefault(ChartPreferenceKeys.chartIqKey, emptyJsonString)

    /**
     * Each emitted string is parsed anew, and a null parse maps to defaultConfig, so collectors
     * always receive a config.
     */
    fun observeChartList(): Flow<GaugeCaptureConfig> = observeKey(ChartPreferenceKeys.chartListKey).map {
        gson.fromJson(it, GaugeCaptureConfig::class.java) ?: defaultConfig
    }

    /**
     * A one-shot read that applies the same parse-and-fallback rule as observeChartType.
     */
    suspend fun getChartType(): BatchConfig = getValue(ChartPreferenceKeys.chartTypeKey).let {
        gson.fromJson(it, BatchConfig::class.java) ?: defaultConfig.chartItems.first()
    }

    fun observeChartType(): Flow<BatchConfig> = observeKey(ChartPreferenceKeys.chartTypeKey).map {
        gson.fromJson(it, BatchConfig::class.java) ?: defaultConfig.chartItems.first()
    }

    suspend fun resetTradingViewPreferences() = getOrDefault(ChartPreferenceKeys.tradingViewKey, emptyJsonString)

    /**
     * Stored verbatim, so the caller supplies the already serialized form.
     */
    suspend fun saveChartIqPreferences(preferences: String) {
        putValue(ChartPreferenceKeys.chartIqKey, preferences)
    }

    suspend fun saveChartList(list: GaugeCaptureConfig) {
        putValue(ChartPreferenceKeys.chartListKey, gson.toJson(list))
    }

    suspend fun saveChartType(type: BatchConfig) {
        putValue(ChartPreferenceKeys.chartTypeKey, gson.toJson(type))
    }

    suspend fun saveTradingViewPreferences(preferences: String) {
        putValue(ChartPreferenceKeys.tradingViewKey, preferences)
    }

    /**
     * These literal names are what is persisted, so renaming one leaves previously saved values
     * unreachable.
     */
    internal object ChartPreferenceKeys {

        val chartTypeKey = stringPreferencesKey("CHART_TYPE")

        val tradingViewKey: Preferences.Key<String> = stringPreferencesKey("USER_TRADING_VIEW_CHART_PREFERENCE")

        val chartIqKey: Preferences.Key<String> = stringPreferencesKey("USER_CHART_IQ_CHART_PREFERENCES")

        val chartListKey = stringPreferencesKey("CHART_LIST")
    }
}
