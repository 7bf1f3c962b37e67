/*
 * Groups the Android context, a key-value DAO, Gson and three further collaborators as read-only
 * constructor properties.
 */
package app.network2

import android.content.Context
import chimera.keyvalue.dao.ChimeraKeyValueDao
import com.google.gson.Gson

class NetworkDependencies(
    val context: Context,
    val coreConfig: PlaceInfo,
    val chimeraDao: ChimeraKeyValueDao,
    val gson: Gson,
    val deviceInfoProvider: LocationSource,
    val networkRequestMaker: ProviderFactory,
)
