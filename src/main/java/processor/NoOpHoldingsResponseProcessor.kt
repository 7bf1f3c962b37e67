package processor

import holdings2.HoldingsSyncResponse

/**
 * The holdings response processor the holdings repositories are built with: like the positions
 * synchronizer's handler (the DI component's NoOpRequestHandler), it does nothing with the response.
 */
class NoOpHoldingsResponseProcessor : HoldingsResponseProcessor {
    override suspend fun process(response: HoldingsSyncResponse) {}
}
