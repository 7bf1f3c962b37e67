/*
 * Sends hurdle data through HurdleApi and maps each raw response into a typed model. sendAll syncs
 * a list of records and maps the reply as HurdleErrorResponse. sendBatch sends a keyed list and
 * maps the reply as InstanceResponse.
 */
package hurdle.impl

import android.content.Context
import app.hurdle4.HurdleErrorResponse
import app.hurdle4.HurdleInfo
import app.hurdle4.InstanceResponse
import app.sync7.BatchSender
import session.SessionHelper
import hurdles.HurdleApi
import hurdle.mapper.HurdleResponseMapper

class HurdleResultHandler(
    private val userSession: SessionHelper,
    private val responseMapper: HurdleResponseMapper,
    private val repository: HurdleApi
) : BatchSender {

    /**
     * Keyed by the batch key and overwritten on each sendBatch: true marks the fetchPpi path, and
     * false marks the executeHurdle path, which also passes the session validity.
     */
    private val hurdleResultCache: MutableMap<String, Boolean> = mutableMapOf()

    override suspend fun sendAll(context: Context, records: List<String>): Any? =
        repository.syncPpi(context, records).let { hurdleResponse ->
            responseMapper.map(hurdleResponse to HurdleErrorResponse::class)
        }

    override suspend fun sendBatch(context: Context, data: List<HurdleInfo>, key: String): Any? =
        if (isValidList(data)) {
            hurdleResultCache[key] = true
            repository.fetchPpi(data, key).let { hurdleResponse ->
                responseMapper.map(hurdleResponse to InstanceResponse::class)
            }
        } else {
            hurdleResultCache[key] = false
            repository.executeHurdle(context, data, key, userSession.isSessionValid()).let { hurdleResponse ->
                responseMapper.map(hurdleResponse to InstanceResponse::class)
            }
        }

    private fun isValidList(records: List<HurdleInfo>): Boolean {
        return true
    }

}
