package nativedata

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first

private val Context.nativeStore by preferencesDataStore(name = "native_store")

/**
 * The key-value store that web pages read and write through the "NativeStore" bridge
 * (WebViewDataStoreJsHandler): strings kept on the device across page loads.
 */
class NativeDataStore(private val context: Context) {

    suspend fun getString(key: String): String? = context.nativeStore.data.first()[stringPreferencesKey(key)]

    /** A null value removes the key. */
    suspend fun setString(key: String, value: String?) {
        if (value == null) {
            removeString(key)
            return
        }
        context.nativeStore.edit { it[stringPreferencesKey(key)] = value }
    }

    suspend fun removeString(key: String) {
        context.nativeStore.edit { it.remove(stringPreferencesKey(key)) }
    }
}
