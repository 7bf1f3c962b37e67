/*
 * Accepts a raw payments config JSON, parses it into PaymentSettings and copies each field that is
 * present into PaymentConfig. Gson and PaymentConfig come from a Hilt entry point on the
 * application context. Parsing happens on the caller's thread, while the writes run later in a
 * coroutine on the shared IO scope. The Boolean result reports only whether the JSON parsed to a
 * non-null object.
 */
package com.valdano.veldevia.payments.config

import android.content.Context
import dagger.hilt.EntryPoints
import app.thread.TaskExecutor
import app.validation.RequestValidator
import com.google.gson.Gson
import kotlinx.coroutines.launch

class PaymentConfigLoader() : RequestValidator {

    /**
     * Resolved through EntryPoints.get so that this class, built with a no-argument constructor,
     * can still reach the app's Gson and PaymentConfig.
     */
    interface ConfigProvider {
        val gson: Gson
        val paymentConfig: PaymentConfig
    }

    /**
     * context must be an Android Context; the cast happens here, before the try in parseAndStore,
     * so it is not covered by that catch.
     */
    override fun validate(key: String, rawConfig: String, context: Any, downloadStrategy: String): Boolean {
        return parseAndStore(key, rawConfig, context as Context, downloadStrategy)
    }

    fun parseAndStore(key: String, rawConfig: String, context: Context, downloadStrategy: String): Boolean {
        return try {
            val configProvider = EntryPoints.get(context.applicationContext, ConfigProvider::class.java)
            val gson = configProvider.gson
            val paymentConfig = configProvider.paymentConfig
            // Malformed JSON throws and is caught below, giving false; an empty string makes Gson
            // return null, which also gives false.
            val paymentSettings = gson.fromJson(rawConfig, PaymentSettings::class.java)
            if (paymentSettings != null) {
                // Values are persisted in the background; only those present in the config are stored
                TaskExecutor.ioScope.launch {
                    // The setters run one after another in this order inside a single coroutine;
                    // an exception from one stops the rest and never reaches the catch below,
                    // which has already returned.
                    paymentSettings.upiApps?.let {
                        paymentConfig.setAllowedUpiIntentApps(it)
                    }

                    paymentSettings.amountSuggestions?.let {
                        paymentConfig.setAmountSuggestions(it)
                    }

                    paymentSettings.upiIdRegex?.let {
                        paymentConfig.setUpiIdRegex(it)
                    }

                    paymentSettings.collectTimeout?.let {
                        paymentConfig.setCollectTimeout(it)
                    }

                    paymentSettings.defaultAddMoneyAmount?.let {
                        paymentConfig.setDefaultAddMoneyAmount(it)
                    }

                    paymentSettings.processingTimeout?.let {
                        paymentConfig.setProcessingTimeout(it)
                    }

                    paymentSettings.paymentsPortfolioErrorCodes?.let {
                        // Re-serialized because PaymentConfig keeps error codes as a string and
                        // parses them only on read.
                        paymentConfig.setPaymentsErrorCodes(gson.toJson(it))
                    }
                }
            }

            // True means the payload parsed, not that it was saved: the launched writes may still
            // be pending or may fail.
            paymentSettings != null
        } catch (e: Exception) {
            false
        }

    }
}
