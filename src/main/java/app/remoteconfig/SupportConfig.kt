/*
 * Stores the FAQ and support chatbot URLs in the SUPPORT_CONFIG preference store. Each load passes
 * a built-in URL to getOrDefault as its fallback, and each save overwrites the value under its
 * key.
 */
package app.remoteconfig

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import app.config.ConfigKey
import app.config.PreferenceStore

/**
 * This class is used to load and save support configuration
 */
class SupportConfig(context: Context) : PreferenceStore(context, ConfigKey.SUPPORT_CONFIG) {

    /**
     * These key names are what is persisted, so renaming one leaves values saved under the old
     * name unread.
     */
    object SupportConfigKeys {
        val faqUrlKey = stringPreferencesKey("faq_url")
        val csBotUrlKey = stringPreferencesKey("cs_bot_url")
    }

    suspend fun loadFaqUrl(): String? {
        return getOrDefault(SupportConfigKeys.faqUrlKey, "https://broker.example/support")
    }

    suspend fun loadCsBotUrl(): String? {
        return getOrDefault(SupportConfigKeys.csBotUrlKey, "https://static.broker.example/web/trade/support/sb-chatbot.html")
    }


    suspend fun saveFaqUrl(faqUrl: String) {
        putValue(SupportConfigKeys.faqUrlKey, faqUrl)
    }

    suspend fun saveCsBotUrl(csBotUrl: String) {
        putValue(SupportConfigKeys.csBotUrlKey, csBotUrl)
    }
}
