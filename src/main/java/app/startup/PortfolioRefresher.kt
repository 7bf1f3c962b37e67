/*
 * Hooks portfolio refresh into the request pipeline. execute restarts the portfolio task only
 * after a SECOND_FACTOR authentication, while convert reloads ZennoVio data, positions and
 * holdings from their repositories one after another.
 */
package app.startup

import app.auth.AuthFactor
import app.holdings.repository.HoldingRepository
import app.network.calls.RequestExecutor
import app.network.calls.ResponseConverter
import app.portfolio.ui.SuspendTask
import app.store2.RemoteStore
import zennovio.impl.ZennoVioRepository

/**
 * Refreshes portfolio data when user authenticates.
 */
class PortfolioRefresher(
    private val positionRepository: RemoteStore,
    private val zennoVioRepository: ZennoVioRepository,
    private val holdingsRepository: HoldingRepository,
    private val portfolioStateManager: SuspendTask,
): RequestExecutor, ResponseConverter {

    override suspend fun execute(authFactor: AuthFactor) {
        if (authFactor == AuthFactor.SECOND_FACTOR) {
            // The task is cancelled and then run, in that order; any other factor leaves it
            // untouched.
            portfolioStateManager.cancel()
            portfolioStateManager.run()
        }
    }

    /**
     * Each refresh is awaited before the next begins, so holdings load last, and an exception from
     * one skips those after it.
     */
    override suspend fun convert() {
        refreshZennoVio()
        refreshPositions()
        refreshHoldings()
    }

    private suspend fun refreshZennoVio() {
        zennoVioRepository.syncZennoVio()
    }

    private suspend fun refreshPositions() {
        positionRepository.fetchAll()
    }
    
    private suspend fun refreshHoldings() {
        holdingsRepository.refreshHoldings()
    }
}
