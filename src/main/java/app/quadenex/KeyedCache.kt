/*
 * Lazily builds and caches instances in process-wide maps, keyed by a class name or by an int.
 * getOrCreateByType and getOrCreateByClass share stringValues, while getOrCreateInt and findInt
 * use intValues, and findInt also looks in intSuppliers. On a miss, getOrCreateCached blocks the
 * calling thread. It takes the global mutex to make a per-key Mutex named by key.toString(), then
 * runs the supplier under that lock and stores its result.
 */
package app.quadenex

import androidx.core.util.Supplier
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex

object KeyedCache {
    private val mutex = Mutex()
    private val stringValues = ConcurrentHashMap<Any, Any?>()
    private val intValues = ConcurrentHashMap<Any, Any?>()
    private val intSuppliers = ConcurrentHashMap<Any, Supplier<out Any>>()
    private val mutexes = ConcurrentHashMap<String, Mutex>()
    /**
     * Returns the cached value, or builds one when a supplier is registered for the key, else
     * null.
     */
    fun findInt(key: Int): Any? =
        intValues[key] ?: intSuppliers[key]
            ?.let { getOrCreateInt(key, it) }

    fun <IxsaVo : Any> getOrCreateByType(
        tClass: KClass<IxsaVo>,
        supplier: Supplier<out Any>
    ): IxsaVo =
        getOrCreateCached(
            typeKey(tClass),
            supplier,
            stringValues
        ) as IxsaVo

    /**
     * For top-level classes getName equals the qualifiedName used by getOrCreateByType, so both
     * reach one entry.
     */
    fun <IxsaVo> getOrCreateByClass(
        tClass: Class<IxsaVo>,
        supplier: Supplier<out Any>
    ): IxsaVo =
        getOrCreateCached(
            classKey(tClass),
            supplier,
            stringValues
        ) as IxsaVo

    fun getOrCreateInt(
        key: Int,
        supplier: Supplier<out Any>
    ): Any =
        getOrCreateCached(
            key,
            supplier,
            intValues
        )

    private fun getOrCreateCached(
        key: Any,
        supplier: Supplier<out Any>,
        cache: ConcurrentHashMap<Any, Any?>
    ): Any {
        // The fast path on a hit never enters runBlocking or any lock.
        if (cache.containsKey(key)) {
            return cache[key]!!
        }

        // One lock per key, created under the global lock, so the supplier runs once per key
        return runBlocking {
            val mutex = mutex
            mutex.lock()
            try {
                // Locks are named by key.toString(), so an Int key 5 and a String key "5" would
                // share one.
                if (!mutexes.containsKey(key.toString())) {
                    mutexes[key.toString()] = Mutex()
                }
            } finally {
                mutex.unlock()
            }
            // A missing entry means a holder already stored the value and removed its lock, so the
            // value is read directly.
            val keyMutex = mutexes[key.toString()] ?: return@runBlocking cache[key]!!


            keyMutex.lock()
            try {
                // The check is repeated because another caller may have filled the entry while
                // this one waited for the lock.
                if (cache.containsKey(key)) {
                    mutexes.remove(key.toString())
                    return@runBlocking cache[key]!!
                }

                val instance = supplier.get()
                cache[key] = instance

                // The per-key lock is dropped once the value is stored, since later calls take the
                // fast path.
                mutexes.remove(key.toString())
                return@runBlocking instance
            } finally {
                keyMutex.unlock()
            }
        }

    }

    /**
     * Throws for local or anonymous classes, whose qualifiedName is null.
     */
    private fun typeKey(tClass: KClass<*>): String = tClass.qualifiedName!!

    private fun classKey(tClass: Class<*>): String = tClass.getName()
}
