/*
 * Stores account settings as string preferences in a store opened under ACCOUNTS_CONFIG. Report
 * date options and error codes are kept as JSON text. Report options go through the injected Gson
 * on both save and fetch. Error codes are saved as the caller's raw string and parsed only on
 * read. Each getter substitutes a built-in fallback when its key holds nothing, so callers get a
 * result before anything is saved.
 */
package accountconfig

import android.content.Context
import app.config.ConfigKey
import app.config.PreferenceStore
import app.ui.util.empty
import com.google.gson.Gson
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.chimera.united.error.ChimeraErrorUtil
import androidx.datastore.preferences.core.stringPreferencesKey

class AccountsConfigRepository(context: Context, private val gson: Gson) : PreferenceStore(context, ConfigKey.ACCOUNTS_CONFIG) {
    /**
     * These names are the stored keys, and they differ in case. Renaming one leaves values already
     * saved under the old name unreachable.
     */
    object Keys {
        val accountErrorCodesKey = stringPreferencesKey("account_error_codes")
        val reportDateOptionsKey = stringPreferencesKey("REPORT_DATE_OPTIONS")
        val chartPreferencesDescriptionKey = stringPreferencesKey("CHART_PREFERENCES_DESCRIPTION")
    }

    object Defaults {
        val defaultText: String = String.empty()
    }

    suspend fun getChartProviderDescription(): String {
        val chartDescription = getValue(Keys.chartPreferencesDescriptionKey)
        // Only a null lookup falls back to this fixed text.
        return chartDescription ?: "Choose which technical chart provider you want to go with, by default"
    }

    // Parses the stored error code mapping, falling back to an empty string when none is stored
    suspend fun getAccountErrorMessage(): Map<String, ChimeraErrorCodeVM> {
        val errorCodes = getValue(Keys.accountErrorCodesKey)
        val errorMessage: String = errorCodes ?: Defaults.defaultText
        return ChimeraErrorUtil.getErrorCodeMappingFromString(
            errorMessage, gson
        )
    }

    /**
     * Returns the saved options. When none are saved, it returns a built-in list of five report
     * types. Contract note and margin statement offer only DATE_RANGE. Tradebook, cash ledger and
     * P&L offer previous day, last 7 days, last 30 days and date range.
     */
    suspend fun fetchReportDateOptions(): MarketsSingletons {

        val jsonString = getOrDefault(
            Keys.reportDateOptionsKey,
            """
            {
              "reportDateList": [
                {
                  "reportType": "CONTRACT_NOTE",
                  "durationSelectorList": [
                    "DATE_RANGE"
                  ]
                },
                {
                  "reportType": "MARGIN_STATEMENT",
                  "durationSelectorList": [
                    "DATE_RANGE"
                  ]
                },
                {
                  "reportType": "TRADEBOOK",
                  "durationSelectorList": [
                    "PREVIOUS_DAY",
                    "LAST_7_DAY",
                    "LAST_30_DAYS",
                    "DATE_RANGE"
                  ]
                },
                {
                  "reportType": "CASH_LEDGER",
                  "durationSelectorList": [
                    "PREVIOUS_DAY",
                    "LAST_7_DAY",
                    "LAST_30_DAYS",
                    "DATE_RANGE"
                  ]
                },
                {
                  "reportType": "PNL_REPORT",
                  "durationSelectorList": [
                    "PREVIOUS_DAY",
                    "LAST_7_DAY",
                    "LAST_30_DAYS",
                    "DATE_RANGE"
                  ]
                }
              ]
            }
        """.trimIndent()
        )

        // Reads back what saveReportDateOptions wrote with the same Gson, so both the stored text
        // and the default must match the MarketsSingletons shape. Malformed JSON makes Gson throw.
        return gson.fromJson(jsonString, MarketsSingletons::class.java)
    }

    suspend fun saveChartPreferencesDescription(description: String) {
        putValue(Keys.chartPreferencesDescriptionKey, description)
    }

    /**
     * Saved verbatim with no validation; getAccountErrorMessage parses it on every read.
     */
    suspend fun saveAccountErrorCodes(errorCodes: String) {
        putValue(Keys.accountErrorCodesKey, errorCodes)
    }
    suspend fun saveReportDateOptions(reportDateOptions: MarketsSingletons) {
        putValue(Keys.reportDateOptionsKey, gson.toJson(reportDateOptions))
    }
}
