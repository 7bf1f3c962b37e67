/*
 * Answers key requests from the local key-value cache and starts batch downloads for keys. The
 * init block hands this instance to ChimeraApi so the three lateinit collaborators are set.
 * downloadKeys reads those fields and throws if they were never assigned, while
 * buildSuccessResponse needs only the DAO.
 */
package app.chimera.injection

import app.chimera.ChimeraBatchProcessor
import app.chimera.ChimeraDownloader
import com.valdano.chimera.processor.ChimeraDiffCalculator
import com.valdano.chimera.vault.models.ChimeraKeySuccessResponse
import com.valdano.chimera.vault.models.ChimeraUseCaseSuccessResponse
import chimera.keyvalue.dao.ChimeraKeyValueDao
import app.di3.ChimeraApi
import app.ipc.messages.Priority
import app.network2.NetworkDependencies

class ChimeraCacheUseCase(val chimeraInitializer: NetworkDependencies, private val chimeraDao: ChimeraKeyValueDao = chimeraInitializer.chimeraDao) {

    init {
        // Injects the lateinit dependencies declared below.
        ChimeraApi.configure(chimeraInitializer).configure(this)
    }

    lateinit var chimeraDownloader: ChimeraBatchProcessor
    lateinit var diffCalculator: ChimeraDiffCalculator
    lateinit var chimeraScheduler: ChimeraDownloader

    /**
     * Splits the requested keys into hits, each with its stored response, and misses. For example,
     * requesting [a, b] when only a is stored gives a's row as a success and [b] as an error.
     * Misses come from a HashSet, so they appear once each and in no set order.
     */
    fun buildSuccessResponse(keysToRetrieveFromCache: ArrayList<String>): ChimeraUseCaseSuccessResponse {
        val tempKeys = keysToRetrieveFromCache.toHashSet()
        val tempKeySuccess = ArrayList<ChimeraKeySuccessResponse>()
        chimeraDao.findByKeyIds(keysToRetrieveFromCache).forEach {
            tempKeys.remove(it.keyId)
            tempKeySuccess.add(ChimeraKeySuccessResponse(it.keyId, it.response))
        }

        val tempKeyError = ArrayList<String>()
        tempKeyError.addAll(tempKeys)

        return ChimeraUseCaseSuccessResponse(tempKeySuccess, tempKeyError)
    }

    /**
     * Uses chimeraInitializer.chimeraDao rather than the constructor's chimeraDao, so a custom DAO
     * affects only buildSuccessResponse.
     */
    suspend fun downloadKeys(keys: ArrayList<String>, priority: Priority) = chimeraDownloader.execute(keys,
            chimeraInitializer.gson,
            chimeraInitializer.context,
            chimeraInitializer.coreConfig,
            priority,
            chimeraInitializer.chimeraDao,
            diffCalculator,
            chimeraScheduler,
            chimeraInitializer.networkRequestMaker
    )

}
