/*
 * Collects the five user-state managers into one ordered set, exposed through getEntries.
 */
package app.userstate

import app.startup.AppInitializer
import app.startup.AppStartupInitializer
import app.startup.LogoutCleaner
import app.startup.PortfolioRefresher
import app.startup.WatchListCleaner

//if a new user state manager is added , register it here
class UserStateAggregator (
    userStateManager: LogoutCleaner,
    loginStateManager: AppInitializer,
    appLaunchStateManager: AppStartupInitializer,
    portfolioUserStateManager: PortfolioRefresher,
    watchlistStateManager: WatchListCleaner): SetProvider {
    /**
     * linkedSetOf keeps constructor order; passing the same instance twice leaves a single entry.
     */
    private val stateManagers: LinkedHashSet<Any> = linkedSetOf( userStateManager, loginStateManager, appLaunchStateManager, portfolioUserStateManager, watchlistStateManager )

    /**
     * Returns the backing set itself, not a copy.
     */
    override fun getEntries(): Set<Any> {
        return stateManagers;
    }
}
