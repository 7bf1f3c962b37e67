package app.watchlist.config

import com.google.gson.annotations.SerializedName
import com.valdano.chimera.united.error.ChimeraErrorCodeVM

/**
 * Model representing the error configuration for the watchlist feature.
 *
 * This class maps error codes received from config payloads
 * to [ChimeraErrorCodeVM] error codes.
 *
 * The JSON mapping uses "watchlistErrorCodes" as the key.
 */
class WatchlistErrorConfig(
    @SerializedName("watchlistErrorCodes")
    val errorCodes: Map<String, ChimeraErrorCodeVM>?,
)
