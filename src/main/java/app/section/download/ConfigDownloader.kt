/*
 * Checks a raw JSON config string by parsing it into DownloadConfig with a Gson taken from Hilt's
 * singleton component and handing its value to DashContractFactory.applyConfig. validate casts its
 * context and delegates to downloadConfig, which returns true only when both the parse and the
 * apply finish without an exception.
 */
package app.section.download

import android.content.Context
import app.dash2.DashContract
import app.validation.RequestValidator
import com.google.gson.Gson
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.hilt.EntryPoints

class ConfigDownloader : RequestValidator {
    /**
     * Lets this class fetch the singleton-scoped Gson through EntryPoints.get on the application
     * context, instead of having it passed in.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface GsonProvider {
        val gson: Gson
    }

    override fun validate(
        key: String,
        rawConfig: String,
        context: Any,
        downloadStrategy: String
    ): Boolean {
        // The cast runs before the try in downloadConfig, so a context that is not a Context
        // throws ClassCastException rather than returning false.
        return downloadConfig(key, rawConfig, context as Context, downloadStrategy)
    }

    fun downloadConfig(
        key: String,
        rawConfig: String,
        context: Context,
        downloadStrategy: String,
    ): Boolean {
        val appContext = context.applicationContext
        // Parsing sits inside the try, so a parse exception produces false.
        // The config is valid only if its value is accepted without an exception
        return try {
            val downloadConfig =
                EntryPoints.get(appContext, GsonProvider::class.java).gson
                    .fromJson(rawConfig, DownloadConfig::class.java)

            DashContract.DashContractFactory.applyConfig(downloadConfig.value)
            true
        } catch (e: Exception) {
            false
        }
    }
}
