/*
 * Executes by clearing the watch list through its repository; the auth factor passed in is not
 * used.
 */
package app.startup

import app.auth.AuthFactor
import app.model3.WatchListRepository
import app.network.calls.RequestExecutor

class WatchListCleaner(private val watchListRepository: WatchListRepository) : RequestExecutor {
    override suspend fun execute(authFactor: AuthFactor) {
        watchListRepository.clearWatchList()
    }
}
