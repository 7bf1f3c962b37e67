/*
 * Builds relative mirage API paths by inserting the given ids, as passed, into fixed v1 templates.
 */
package app.urls

object MirageUrls {

    fun watchlistInstrumentUrl(watchListId: String, scripId: String) :String{
        return "apis/mirage/v1/marketwatch/watchlist/${watchListId}/instrument/${scripId}"
    }

    fun instrumentUrl(instrumentId: String) :String{
        return "apis/mirage/v1/instrument/${instrumentId}"
    }
}
