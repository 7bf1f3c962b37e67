/*
 * Composes suspendable data sources, each running inside its own coroutine scope and chainable
 * through orElse, map and cached. An orElse pair reads the first source and, when the first
 * source's contains check rejects the result, reads the second and copies a non-null answer back
 * into the first; writes go to both concurrently. A mapped source only reads, transforming
 * non-null values. A cached source lets overlapping get calls await one shared Deferred.
 */
package datasource

import app.security.Log
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

interface DataSource<T>: CoroutineScope {
    suspend fun set(value: T?)

    /**
     * By default a value counts as present exactly when it is non-null; OrDataSource.get relies on
     * this check to decide whether to fall back.
     */
    suspend fun contains(value: T?): Boolean = value != null

    suspend fun get(): T?

    infix fun orElse(b: DataSource<T>) : DataSource<T> = OrDataSource(this, b)

    fun <V> map(transform: (T?) -> V?): DataSource<V> = MappedDataSource(this, transform)

    fun cached(): DataSource<T> = CachedDataSource(this)

    private class OrDataSource<T>(private val first: DataSource<T>, private val second: DataSource<T>) :
        DataSource<T> {
        // Contexts are joined with plus, so for any element key present in both, the second
        // source's element wins.
        override val coroutineContext: CoroutineContext = first.coroutineContext + second.coroutineContext

        override suspend fun set(value: T?) {
            awaitAll(
                async { first.set(value) },
                async { second.set(value) }
            )
        }

        // Only the first source decides membership, the same check get uses to accept the first
        // source's value.
        override suspend fun contains(value: T?): Boolean =
            first.contains(value)

        // Falls back to the second source and writes its value back into the first one.
        override suspend fun get(): T? {
            val firstSource = first.get()
            return if (first.contains(firstSource)) firstSource
            else {
                val secondSource = second.get()
                // A null from the second source is returned as is, and nothing is written back.
                secondSource?.also { first.set(secondSource) }
            }
        }

        override fun <V> map(transform: (T?) -> V?): DataSource<V> =
            MappedDataSource(this, transform)

        override fun cached(): DataSource<T> = CachedDataSource(this)
    }

    private class MappedDataSource<T, V>(
        private val source: DataSource<T>,
        private val transform: (T?) -> V?
    ) : DataSource<V> {
        override val coroutineContext: CoroutineContext = source.coroutineContext

        /**
         * Writes are discarded, so a mapped source is read-only.
         */
        override suspend fun set(value: V?) = Unit

        override suspend fun get(): V? {
            Log.log { "getting from a composed DataSource before applying transformation" }
            val value = source.get()
            return value?.let { transform(it) }
        }

        override fun cached(): DataSource<V> = CachedDataSource(this)
    }

    private class CachedDataSource<T>(private val source: DataSource<T>) :
        DataSource<T> {
        private var inflight: Deferred<T?>? = null

        override val coroutineContext: CoroutineContext = source.coroutineContext

        override suspend fun set(value: T?) {
            source.set(value)
        }

        override suspend fun contains(value: T?): Boolean =
            source.contains(value)

        // Concurrent callers share one pending request until it completes.
        override suspend fun get(): T? {
            Log.log { "Attempting to reuse the inflight requests" }

            // The first caller starts the request and stores it, and later callers await that same
            // Deferred. A launched coroutine clears the field once the request finishes, so the
            // next get after completion fetches fresh data.
            return (inflight ?: async { source.get() }.also {
                inflight = it
                launch {
                    it.join()
                    inflight = null
                }
            }).await()
        }
    }
}
