package commands

import app.positions.Position

/**
 * Builds the requests for a list of positions of one product type (EmptyCommandHandler builds none).
 */
interface CommandHandler {
    suspend fun handle(list: List<Position>): List<Any>
}
