/*
 * Loads a fallback DashConfigModel from the asset defaultDashConfig.json, once, in the constructor
 * of a singleton that is created on first use. getInstance builds the helper on its first call,
 * and only the Context from that call is ever read; later contexts are ignored. If the asset is
 * missing, or reading or parsing fails, config stays null, and callers must handle that case.
 * Parse failures and I/O failures are both reported to analytics, but only I/O failures are also
 * written to the debug log.
 */
package com.valdano.perf.config

import android.content.Context
import app.analytics5.AnalyticsReporter
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import app.logging.DebugLogger
import java.io.IOException

internal class DefaultConfigHelper private constructor(context: Context) {
    var config: DashConfigModel? = null
        private set

    companion object {
        /**
         * Read and written only inside the synchronized getInstance, so at most one helper is
         * created.
         */
        private var instance: DefaultConfigHelper? = null

        @Synchronized
        fun getInstance(context: Context): DefaultConfigHelper {
            if (instance == null) {
                instance = DefaultConfigHelper(context)
            }
            return instance!!
        }
    }

    init {
        DebugLogger.instance.log(UsingDefaultConfigMessage)
        try {
            // Lists the assets root and checks for the exact file name, so a missing file leaves
            // config null without throwing.
            if (context.assets.list("")?.contains("defaultDashConfig.json") == true) {
                DebugLogger.instance.log(FoundConfigMessage)
                val `is` = context.assets.open("defaultDashConfig.json")
                // The buffer is sized from available() and filled by one read call, then decoded
                // as UTF-8.
                val size = `is`.available()
                val buffer = ByteArray(size)
                `is`.read(buffer)
                `is`.close()
                val json = String(buffer, Charsets.UTF_8)

                // The TypeToken supplies the target type to Gson. An empty file makes fromJson
                // return null.
                val type = object : TypeToken<DashConfigModel>() {}.type
                config =
                    Gson().fromJson<DashConfigModel>(json, type)
            }
        } catch (e: JsonParseException) {
            // If localizedMessage is null, nothing is reported. A parse failure is not written to
            // the debug log.
            e.localizedMessage?.let { AnalyticsReporter.instance.reportAssetParseFailure(it) }
        } catch (e: IOException) {
            e.localizedMessage?.let { AnalyticsReporter.instance.reportAssetParseFailure(it) }
            DebugLogger.instance.logException(ReadExceptionMessage(e))
        }
    }

    private object UsingDefaultConfigMessage : Function0<String> {
        override fun invoke(): String {
            return "DefaultConfigHelper Getting config from assets : Using Default config"
        }
    }

    private object FoundConfigMessage : Function0<String> {
        override fun invoke(): String {
            return "DefaultConfigHelper found "
        }
    }

    private class ReadExceptionMessage(private val exception: IOException) : Function0<String> {
        override fun invoke(): String {
            return "DefaultConfigHelper Exception in reading from asset, Exception : ${exception.stackTraceToString()} "
        }
    }
}
