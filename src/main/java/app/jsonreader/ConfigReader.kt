package app.jsonreader

import android.content.Context

/**
 * Reads the onboarding configs bundled as raw JSON resources; the fallback when the stored config
 * is empty.
 */
class ConfigReader(private val context: Context) {
    fun read(resourceId: Int): String? =
        runCatching { context.resources.openRawResource(resourceId).bufferedReader().use { it.readText() } }.getOrNull()
}
