package app.request3

import trading.PositionsResponse

/** The positions response handler the DI component hands the positions synchronizer: it does nothing. */
class NoOpRequestHandler : RequestHandler {
    override suspend fun handle(response: PositionsResponse) {}
}
