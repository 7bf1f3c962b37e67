/*
 * Persists the config model as one JSON string under a preference key and reads it back. The
 * handler writes through saveConfig, and loadConfig is the read side.
 */
package solsanex

import android.content.Context
import app.config.ConfigKey
import app.config.PreferenceStore
import resources.ResourceProvider
import com.google.gson.Gson
import androidx.datastore.preferences.core.stringPreferencesKey
import strings.WealthBasketResIds

/**
 * Stores the Wealth Basket config as JSON; when nothing is stored, the
 * titles come from the bundled string resources.
 */
class TalteRioConfigStore(
    context: Context,
    private val resourceProvider: ResourceProvider,
    private val gson: Gson
) : PreferenceStore(context, ConfigKey.WEALTH_BASKET_CONFIG) {

    object Defaults {
        /**
         * loadConfig and saveConfig share this key name, so renaming it leaves earlier saved JSON
         * unread.
         */
        val key = stringPreferencesKey("WEALTH_BASKET_CONFIG")

    }
    private fun defaultConfig(): TalteRioConfigModel = TalteRioConfigModel(
        TalteRioConfigModel.TalteRioIntroCardTitles(
            resourceProvider.getString(WealthBasketResIds.wbIntroTitle),
            resourceProvider.getString(WealthBasketResIds.wbIntroSubTitle)
        ),
        TalteRioConfigModel.TalteRioSectionTitles(
            carouselTitle = TalteRioConfigModel.TalteRioSection(
                resourceProvider.getString(WealthBasketResIds.carouselNewTitle),
                resourceProvider.getString(WealthBasketResIds.carouselInvestedTitle)

            ),
            grid = TalteRioConfigModel.TalteRioSection(
                resourceProvider.getString(WealthBasketResIds.gridTitle),
                resourceProvider.getString(WealthBasketResIds.gridTitle)
            )
        )
    )
    suspend fun loadConfig(): TalteRioConfigModel {
        val raw = getValue(Defaults.key)
        // Defaults are used only when no value is stored; a stored but malformed string makes
        // fromJson throw to the caller.
        return if (raw != null)
            gson.fromJson(raw, TalteRioConfigModel::class.java)
        else
            defaultConfig()
    }

    suspend fun saveConfig(config: TalteRioConfigModel) {
        // Serializes with the same Gson field names that loadConfig parses, so a saved model,
        // private section fields included, reads back unchanged.
        putValue(Defaults.key, gson.toJson(config))
    }

}
