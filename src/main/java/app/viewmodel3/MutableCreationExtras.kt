/*
 * Makes CreationExtras writable, starting from a copy of the given extras.
 */
package app.viewmodel3

import androidx.lifecycle.viewmodel.CreationExtras

class MutableCreationExtras(
    initialExtras: CreationExtras = CreationExtras.Empty
) : CreationExtras() {
    init {
        this.map().putAll(initialExtras.map())
    }
    override fun get(key: Key<*>): Any? {
        // A key that was never set gives null.
        return map()[key]
    }

    /**
     * Setting a key again overwrites its earlier value.
     */
    fun setValue(key: Key<*>, value: Any?) {
        map()[key] = value
    }
}
