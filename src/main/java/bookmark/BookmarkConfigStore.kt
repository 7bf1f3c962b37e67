/*
 * Keeps bookmark error codes as one JSON string under a single preferences key. fetchBookmarks
 * yields an empty string when nothing has been saved.
 */
package bookmark

import android.content.Context
import app.config.PreferenceStore
import androidx.datastore.preferences.core.stringPreferencesKey
import app.config.ConfigKey

class BookmarkConfigStore(context: Context) : PreferenceStore(context, ConfigKey.BOOKMARK_CONFIG) {

    suspend fun fetchBookmarks() = getOrDefault(ErrorCodeDefaults.errorCodes, "")

    suspend fun saveBookmarks(bookmark : String?) {
        putValue(ErrorCodeDefaults.errorCodes, bookmark)
    }

    object ErrorCodeDefaults {
        val errorCodes = stringPreferencesKey("bookmarkErrorCodes")
    }
}
