/*
 * Stores payment settings in a preference store under the payments config key, and reads them back
 * with built-in fallbacks. Scalar values are kept as long or string preferences. Lists are written
 * as Gson JSON strings and decoded on read, while error codes are kept as one raw JSON string that
 * ChimeraErrorUtil turns into a map. Every accessor suspends, so callers must run in a coroutine,
 * and each getter has a fallback for when nothing has been stored yet.
 */
package com.valdano.veldevia.payments.config

import android.content.Context
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.config.ConfigKey
import app.config.PreferenceStore
import app.transaction.display.SupportedApps
import app.ui.util.empty
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.chimera.united.error.ChimeraErrorUtil
import payment.instrument.UpiAppSelection

class PaymentConfig(context: Context, private val gson: Gson) : PreferenceStore(context, ConfigKey.PAYMENTS_CONFIG) {

    /**
     * The names passed to the key functions are what gets persisted, so renaming one leaves values
     * saved under the old name unreachable.
     */
    object ConfigKeys {
        val defaultAddMoneyAmount = longPreferencesKey("DEFAULT_ADD_MONEY_AMOUNT")
        val upiIdRegex = stringPreferencesKey("UPI_ID_REGEX")
        val amountSuggestions = stringPreferencesKey("AMOUNT_SUGGESTIONS")
        val intentUpiAppFilter = stringPreferencesKey("INTENT_UPI_APP_FILTER")
        val collectPollingTime = longPreferencesKey("COLLECT_POLLING_TIME")
        val intermediateProcessingTimeout = longPreferencesKey("INTERMEDIATE_PROCESSING_TIMEOUT")
        val paymentsErrorCodes = stringPreferencesKey("payments_error_codes")
    }

    /**
     * Fallbacks used by the getters when a key holds no value; as a Kotlin object, defaultUpiApps
     * is read from SupportedApps once, on first access, and then reused.
     */
    object Defaults {
        val defaultUpiApps = SupportedApps.INSTANCE.getSupportedApps()

        val amountSuggestions: List<Long> = listOf(50000L, 100000L, 500000L, 1000000L, 2500000L)

        val emptyString = String.empty()
    }

    suspend fun getDefaultAddMoneyAmount(): Long {
        // Falls back to 500000 only when the key was never written; a stored 0 is returned as is.
        return getValue(ConfigKeys.defaultAddMoneyAmount) ?: 500000
    }

    suspend fun setDefaultAddMoneyAmount(amount: Long) {
        putValue(ConfigKeys.defaultAddMoneyAmount, amount)
    }

    suspend fun getUpiIdRegex(): Regex {
        // The pattern is compiled on every call, so an invalid pattern saved through setUpiIdRegex
        // throws PatternSyntaxException here rather than at save time; the built-in one wants 2 to
        // 256 letters, digits, dots, hyphens or underscores, an @, then 2 to 64 letters.
        return Regex(getOrDefault(ConfigKeys.upiIdRegex, "[a-zA-Z0-9.\\-_]{2,256}@[a-zA-Z]{2,64}"))
    }

    suspend fun setUpiIdRegex(regex: String) {
        putValue(ConfigKeys.upiIdRegex, regex)
    }

    suspend fun getAllowedUpiIntentApps(): List<UpiAppSelection> {
        // A missing key yields the SupportedApps list, while any stored value, even an empty JSON
        // array, replaces it entirely.
        val string = getValue(ConfigKeys.intentUpiAppFilter)
        return if (string != null) {
            gson.fromJson<List<UpiAppSelection>>(
                string, object : TypeToken<List<UpiAppSelection>>() {}.type
            )
        } else {
            Defaults.defaultUpiApps
        }
    }

    suspend fun setAllowedUpiIntentApps(apps: List<UpiAppSelection>) {
        putValue(ConfigKeys.intentUpiAppFilter, gson.toJson(apps))
    }

    suspend fun getAmountSuggestions(): List<Long> {
        // Gson returns null for a null input string, so a missing key falls through to the default
        // suggestions.
        return gson.fromJson(
            getValue<String>(ConfigKeys.amountSuggestions),
            object : TypeToken<List<Long>>() {}.type
        ) ?: Defaults.amountSuggestions
    }

    suspend fun setAmountSuggestions(amountSuggestions: List<Long>) {
        putValue(ConfigKeys.amountSuggestions, gson.toJson(amountSuggestions))
    }

    suspend fun getCollectTimeout(): Long {
        // Stored value if present, otherwise 180000.
        return getValue(ConfigKeys.collectPollingTime) ?: 180000
    }

    suspend fun setCollectTimeout(collectTimeout: Long) {
        putValue(ConfigKeys.collectPollingTime, collectTimeout)
    }

    suspend fun getProcessingTimeout(): Long {
        // Stored value if present, otherwise 30000.
        return getValue(ConfigKeys.intermediateProcessingTimeout) ?: 30000
    }

    suspend fun setProcessingTimeout(intermediateProcessingTimeout: Long) {
        putValue(ConfigKeys.intermediateProcessingTimeout, intermediateProcessingTimeout)
    }

    suspend fun getPaymentsErrorCodes(): Map<String, ChimeraErrorCodeVM> {
        // When nothing is stored, the empty-string default is handed to ChimeraErrorUtil instead
        // of null, together with the same Gson instance.
        return ChimeraErrorUtil.getErrorCodeMappingFromString(
            getValue(ConfigKeys.paymentsErrorCodes) ?: Defaults.emptyString,
            gson
        )
    }

    /**
     * Takes already serialized JSON, unlike the list setters; PaymentConfigLoader converts its
     * parsed map back to JSON before calling this.
     */
    suspend fun setPaymentsErrorCodes(paymentsErrorCodes: String) {
        putValue(ConfigKeys.paymentsErrorCodes, paymentsErrorCodes)
    }
}
