package app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import m4.l_2

abstract class QueryRepository : BaseQueryRepository() {
    abstract suspend fun load(): Any?

    abstract suspend fun query(query: l_2): Any?

    abstract suspend fun applyChanges(inserted: List<Any?>, updated: List<Any?>, deleted: List<Any?>): Any?

    abstract suspend fun execute(query: l_2): Any?

    abstract fun queryFlow(query: l_2): Flow<List<List<Any?>?>>

    // Emits only when the list contents differ from the previous emission
    fun queryAsFlow(query: l_2): Flow<List<List<Any?>?>> {
        return queryFlow(query).distinctUntilChanged { old, new ->
            if (old.size != new.size) {
                return@distinctUntilChanged false
            }
            for (index in old.indices) {
                // Inner lists compare with equals, so they match by content, not identity.
                if (new[index] != old[index]) {
                    return@distinctUntilChanged false
                }
            }
            true
        }
    }
}
