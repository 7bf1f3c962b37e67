/*
 * Wraps a Preferences DataStore whose file is named by pref.key, offering suspend reads and writes
 * plus flows that follow one key. Edits and clear switch to TaskExecutor.ioContext, while reads
 * run in the caller's context. The observe methods turn each Preferences snapshot into a single
 * key's value through small Flow and FlowCollector wrappers, after a failed read has been replaced
 * by empty preferences.
 */
package app.config

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import app.thread.TaskExecutor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

abstract class PreferenceStore(private val context: Context, pref: ConfigKey) {
    private val Context.dataStore by preferencesDataStore(name = pref.key)
    /**
     * Holding the store lazily means the DataStore is only created when a method first touches it.
     */
    private val storeLazy = lazy { context.dataStore }
    private val store: DataStore<Preferences> get() = storeLazy.value

    open suspend fun clear() {
        withContext(TaskExecutor.ioContext) {
            store.edit { it.clear() }
        }
    }

    /**
     * Because putValue removes a key instead of storing null, a null here means the key is absent.
     */
    open suspend fun <T> getOrDefault(key: Preferences.Key<T>, defaultValue: T) = getValue(key) ?: defaultValue

    /**
     * Reads only the current snapshot and does not keep collecting; it returns null when the key
     * is missing or the flow ends without emitting.
     */
    open suspend fun <T> getValue(key: Preferences.Key<T>): T? {
        return store.data.firstOrNull()?.get(key)
    }

    // A failed read is reported as empty preferences.
    open fun <T> observeKey(key: Preferences.Key<T>): Flow<T?> =
        store.data.catch { emit(emptyPreferences()) }
            .let { flow -> KeyFlow(flow, key) }

    /**
     * Works like observeKey, but a missing key emits defaultValue; for example, if the key is
     * absent and the default is 0, it emits 0.
     */
    open fun <T> observeKeyOrDefault(key: Preferences.Key<T>, defaultValue: T): Flow<T> =
        store.data.catch { emit(emptyPreferences()) }
            .let { flow -> KeyValueFlow(flow, key, defaultValue) }

    open suspend fun <T> remove(key: Preferences.Key<T>) {
        withContext(TaskExecutor.ioContext) {
            store.edit { it.remove(key) }
        }
    }

    /**
     * A null value deletes the key, so writing null and calling remove have the same effect.
     */
    open suspend fun <T> putValue(key: Preferences.Key<T>, value: T?) {
        withContext(TaskExecutor.ioContext) {
            store.edit {
                if (value == null) {
                    it.remove(key)
                } else {
                    it[key] = value
                }
            }
        }
    }

    private class KeyFlow<T>(private val flow: Flow<Preferences>, private val key: Preferences.Key<T>) :
        Flow<T?> {

        /**
         * Each upstream snapshot is emitted downstream even when this key's value has not changed.
         */
        override suspend fun collect(collector: FlowCollector<T?>) {
            flow.collect(KeyFlowCollector(collector, key))
        }
    }

    private class KeyFlowCollector<T>(
        private val collector: FlowCollector<T?>,
        private val key: Preferences.Key<T>
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            collector.emit(value[key])
        }
    }

    private class KeyValueFlow<T>(
        private val flow: Flow<Preferences>,
        private val key: Preferences.Key<T>,
        private val defaultValue: T,
    ) : Flow<T> {

        override suspend fun collect(collector: FlowCollector<T>) {
            flow.collect(KeyValueFlowCollector(collector, key, defaultValue))
        }
    }

    private class KeyValueFlowCollector<T>(
        private val collector: FlowCollector<T>,
        private val key: Preferences.Key<T>,
        private val defaultValue: T,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            collector.emit(value[key] ?: defaultValue)
        }
    }
}
