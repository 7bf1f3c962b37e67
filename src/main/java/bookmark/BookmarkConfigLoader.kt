/*
 * Parses a raw JSON config into bookmark error codes and persists them through
 * BookmarkConfigStore. validate casts the context and delegates to persistConfig. persistConfig
 * gets Gson and the store from the Hilt entry point, parses the config and launches the save on
 * the IO scope.
 */
package bookmark

import android.content.Context
import com.google.gson.Gson
import kotlinx.coroutines.launch
import dagger.hilt.EntryPoints
import app.thread.TaskExecutor
import app.validation.RequestValidator

class BookmarkConfigLoader : RequestValidator {

    interface LoaderDependencies {
        val bookmarkConfigStore: BookmarkConfigStore
        val gson: Gson
    }

    /**
     * Returns at once, and the write runs later; a null errorCodes writes nothing and leaves any
     * stored value.
     */
    private fun saveErrorCodes(
        repository: BookmarkConfigStore,
        config: BookmarkErrorCodesConfig,
        gson: Gson
    ) {
        TaskExecutor.ioScope.launch {
            config.errorCodes?.let {
                val convert: String = gson.toJson(it)
                repository.saveBookmarks(convert)
            }
        }
    }

    override fun validate(
        key: String,
        rawConfig: String,
        context: Any?,
        downloadPriority: String
    ): Boolean {
        // The cast sits outside persistConfig's try, so a wrong context throws to the caller
        // instead of returning false.
        return persistConfig(
            key,
            rawConfig,
            context as Context,
            downloadPriority
        )
    }

    fun persistConfig(key: String, rawConfig: String, context: Context, downloadStrategy: String): Boolean {
        return try {
            val services = EntryPoints.get(context.applicationContext, LoaderDependencies::class.java)
            val gson = services.gson
            val bookmarkConfigStore = services.bookmarkConfigStore
            // Gson yields null for empty input; malformed JSON throws and the catch returns false.
            val bookmarkErrorCodesConfig = gson.fromJson(rawConfig, BookmarkErrorCodesConfig::class.java)
            bookmarkErrorCodesConfig?.let {
                saveErrorCodes(bookmarkConfigStore, it, gson)
            }
            // True means only that parsing produced an object, not that the later save succeeded.
            bookmarkErrorCodesConfig != null
        } catch (e: Exception) {
            false
        }
    }
}
