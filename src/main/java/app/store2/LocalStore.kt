package app.store2

import app.positions.Position
import kotlinx.coroutines.flow.Flow

/**
 * The in-memory copy of the positions: find and observeAll are flows, the rest plain calls.
 */
interface LocalStore {
    fun find(ppRefId: String, positionProductType: String): Flow<Position?>

    fun observeAll(): Flow<List<Position>>

    fun getAll(): List<Position>

    fun saveAll(positions: List<Position>)

    fun clear()
}
