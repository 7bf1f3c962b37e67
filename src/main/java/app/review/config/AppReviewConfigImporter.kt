package app.review.config

import android.content.Context
import app.thread.TaskExecutor
import app.validation.RequestValidator
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import dagger.hilt.EntryPoints
import kotlinx.coroutines.launch

/** Stores the "appReviewConfig" remote config ({"enabled": Boolean, "threshold": Int}) in AppReviewConfig. */
class AppReviewConfigImporter : RequestValidator {

    interface AppReviewComponent {
        val appReviewConfig: AppReviewConfig
    }

    override fun validate(key: String, rawConfig: String, context: Any, downloadStrategy: String): Boolean {
        val config: JsonObject = try {
            JsonParser.parseString(rawConfig).takeIf { it.isJsonObject }?.asJsonObject
        } catch (e: Exception) {
            null
        } ?: return false
        val enabled = config.get("enabled")?.takeIf { it.isJsonPrimitive }?.asBoolean
        val threshold = config.get("threshold")?.takeIf { it.isJsonPrimitive }?.asInt
        val component = EntryPoints.get((context as Context).applicationContext, AppReviewComponent::class.java)
        TaskExecutor.heavyTaskScope.launch { component.appReviewConfig.save(enabled, threshold) }
        return true
    }
}
