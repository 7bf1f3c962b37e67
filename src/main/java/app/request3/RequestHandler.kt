package app.request3

import trading.PositionsResponse

/** Handles a fetched positions response before the positions are stored. */
interface RequestHandler {
    suspend fun handle(response: PositionsResponse)
}
