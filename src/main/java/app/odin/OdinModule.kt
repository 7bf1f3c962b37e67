/*
 * Builds the search repositories by hand: createLocalRepo wraps the database's userDao in a
 * MarketWatchHolder, which createOdinRepository then takes alongside the request factory.
 */
package app.odin

import android.content.Context
import app.db.provider.DatabaseHolder
import app.marketwatch.MarketWatchHolder
import app.request2.RequestFactory
import com.valdano.veldevia.search.OdinRepository

class OdinModule {

    public fun createLocalRepo(roomDatabase: DatabaseHolder) =
        MarketWatchHolder(roomDatabase.userDao)

    public fun createOdinRepository(
        odinRequestProvider: RequestFactory,
        context: Context,
        localRepo : MarketWatchHolder
    ) = OdinRepository(odinRequestProvider, context, localRepo)
}
