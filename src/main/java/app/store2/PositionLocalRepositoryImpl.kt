/*
 * Keeps positions in memory as a state flow: saveAll replaces the whole list, observeAll and find
 * stream it, and getAll reads the current snapshot.
 */
package app.store2

import app.positions.Position
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.mapLatest

class PositionLocalRepositoryImpl : LocalStore {

    /**
     * Starts empty, so observers get an empty list before the first save; a StateFlow skips a
     * saved list that equals the current one.
     */
    private val _positions = MutableStateFlow<List<Position>>(emptyList())
    private val positions = _positions.asStateFlow()

    override fun saveAll(positions: List<Position>) {
        _positions.value = positions
    }

    override fun observeAll(): Flow<List<Position>> = positions

    // Skips positions whose net quantity is zero
    override fun getAll(): List<Position> = positions.value.filter {
        it.netInfo.netQuantity != 0L
    }

    override fun clear() = saveAll(emptyList<Position>())

    /**
     * mapLatest repeats the search on every new list, emitting the first match, or null when
     * nothing matches.
     */
    override fun find(
        ppRefId: String,
        positionProductType: String,
    ): Flow<Position?> = positions.mapLatest { list ->
        list.find {
            it.ppRefId == ppRefId && it.positionProductType == positionProductType
        }
    }
}
