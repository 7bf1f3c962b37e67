/*
 * Decides per tenant whether flows and stages are switched on, using integers stored in a
 * SharedPreferences file named dashTenant_<tenantKey>. Every check reads through readConfigInt and
 * falls back to the caller's default when that returns -1 or when an exception is thrown. A flow's
 * value is treated as a percentage chance. A stage's value packs three on/off switches into its
 * units, tens and hundreds digits.
 */
package com.valdano.perf.config

import android.content.Context
import android.content.SharedPreferences
import app.analytics5.AnalyticsReporter
import app.dash2.DashInitializer
import app.logging.DebugLogger

internal object TenantConfigHelper {

    /**
     * Keyed by the full preferences name, so each tenant's SharedPreferences is fetched from the
     * context once and then reused.
     */
    @get:JvmName("prefsCacheValue") private val prefsCache by lazy { hashMapOf<String, SharedPreferences>() }

    private fun readFlagValue(tenantKey: String, flow: String): Int {
        return readConfigInt(tenantKey, flow)
    }

    private fun getTenantPrefs(context: Context, tenantKey: String): SharedPreferences {
        val prefsName = "dashTenant_$tenantKey"
        return getPrefsCache()[prefsName] ?: context
            .getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            .also { getPrefsCache()[prefsName] = it }
    }

    private fun getPrefsCache(): java.util.HashMap<String, SharedPreferences> {
        return prefsCache
    }

    // Returns -1 when there is no context or no value stored for the key
    private fun readConfigInt(tenantKey: String, key: String): Int {
        // Reads are possible only after DashInitializer.context has been set; until then every
        // check returns its default.
        val context = DashInitializer.context ?: return -1
        return getTenantPrefs(context, tenantKey).getInt(key, -1)
    }

    // The stored value is the percentage of sessions for which the flow is enabled
    internal fun isFlowEnabled(tenantKey: String, flow: String, default: Boolean): Boolean {
        return try {
            val flowProbability = readFlagValue(tenantKey, flow)
            // Example: a stored 30 gives true when the random number in [0, 100) is below 30,
            // which is about 30% of calls. A new number is drawn on every call, so two checks of
            // the same flow can disagree. A stored 0 always gives false, and 100 or more always
            // gives true.
            if (flowProbability == -1) default
            else (Math.random() * 100) < flowProbability
        } catch (e: Exception) {
            DebugLogger.instance.debug {
                "TenantConfigHelper isFlowEnabled exception ${e.stackTraceToString()}" + " for tenant $tenantKey" +
                        " flow $flow with default value $default"
            }
            // This report is sent only when the exception has a message; the debug log above is
            // written either way.
            e.localizedMessage?.let { AnalyticsReporter.instance.reportHostAppFlowException(it) }
            default
        }
    }

    // Units digit of the stored value
    fun isStageEnabled(tenantKey: String, stage: String, default: Boolean): Boolean {
        return try {
            val value = readConfigInt(tenantKey, stage)
            if (value == -1) default
            else {
                DebugLogger.instance.debug {
                    "TenantConfigHelper isStageEnabled returning $value for stage $stage with value ${value % 10 != 0}"
                }
                // Example: a stored 110 has a units digit of 0, so the stage is off even though
                // its tens and hundreds switches are on.
                value % 10 != 0
            }
        } catch (e: Exception) {
            default
        }
    }


    // Hundreds digit of the stored value
    fun shouldCaptureFrames(tenantKey: String, stage: String, default: Boolean): Boolean {
        return try {
            val value = readConfigInt(tenantKey, stage)
            if (value == -1) default
            else {
                DebugLogger.instance.debug {
                    "TenantConfigHelper shouldCaptureFrames returning $value for stage $stage with value ${value % 1000/100 != 0}"
                }
                // Example: 110 % 1000 = 110 and 110 / 100 = 1, so frames are captured; the % 1000
                // drops any digits above the hundreds.
                value % 1000/100 != 0
            }
        } catch (e: Exception) {
            DebugLogger.instance.debug {
                "TenantConfigHelper shouldCaptureFrames exception ${e.stackTraceToString()}" + " for stage $stage" +
                        " with default value $default"
            }
            default
        }
    }

    // Tens digit of the stored value
    fun shouldStageCaptureGauge(tenantKey: String, stage: String, default: Boolean): Boolean {
        return try {
            val value = readConfigInt(tenantKey, stage)
            if (value == -1) default
            else {
                DebugLogger.instance.debug {
                    "TenantConfigHelper shouldStageCaptureGauge returning $value for stage $stage with value ${value % 100/10 != 0}"
                }
                // Example: 110 % 100 = 10 and 10 / 10 = 1, so the gauge is captured, while 105
                // gives 0 and turns it off.
                value % 100/10 != 0
            }
        } catch (e: Exception) {
            DebugLogger.instance.debug {
                "TenantConfigHelper shouldStageCaptureGauge exception ${e.stackTraceToString()}" + " for stage $stage" +
                        " with default value $default"
            }
            default
        }
    }
}
