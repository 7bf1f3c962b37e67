/*
 * Resolves a ConfigTask through one of two sources, chosen by its downloadStrategy string.
 * "ONLINE" goes to a Chimera client that is built once per repository, and "OFFLINE" goes to the
 * injected ChimeraConfigLoader. Both raw results pass through ResponseTransformer, which produces
 * the ConfigUseCaseResponse. Any other strategy string throws InvalidKeyException.
 */
package com.valdano.configmanager

import android.content.Context
import app.chimera.ChimeraManager
import com.valdano.chimera.united.ChimeraInitializerProvider
import chimera.keyvalue.dao.ChimeraKeyValueDao
import java.security.InvalidKeyException
import kotlinx.coroutines.runBlocking
import config2.ConfigUseCaseResponse
import session.SessionHelper

class ConfigRepository(
    private var responseTransformer: ResponseTransformer,
    chimeraDao: ChimeraKeyValueDao,
    sessionHelper: SessionHelper,
    private val context: Context,
    private var offlineRepository: ChimeraConfigLoader
) {
    /**
     * This runs during construction: runBlocking holds the constructing thread until
     * getSessionToken returns, and that token becomes the initializer's label.
     */
    private val chimeraClient = ChimeraManager.initialize(
        chimeraInitializer = ChimeraInitializerProvider.getChimeraInitializer(
            context = context,
            chimeraDao = chimeraDao,
            label = runBlocking { sessionHelper.getSessionToken() }
        )
    )

    suspend fun fetchConfig(configTask: ConfigTask): ConfigUseCaseResponse {
        return when (configTask.downloadStrategy) {
            "ONLINE" -> {
                // Task fields map onto parameters with other names: cachingStrategy becomes
                // contextId, and retryCount becomes the maximum retry count.
                val chimeraUseCaseSuccesResponse = chimeraClient.resolveKeyFromChimera(
                    keys = configTask.keys,
                    contextId = configTask.cachingStrategy,
                    maxRetryCount = configTask.retryCount,
                    priority = configTask.priorityLevel
                )
                responseTransformer.processUseCaseResponse(
                    chimeraUseCaseSuccesResponse,
                    downloadStrategy = configTask.downloadStrategy
                )
            }
            "OFFLINE" -> {
                val chimeraUseCaseSuccesResponse = offlineRepository.resolveUseCase(
                    configTask = configTask
                )
                return responseTransformer.processUseCaseResponse(
                    chimeraUseCaseSuccesResponse,
                    downloadStrategy = configTask.downloadStrategy
                )
            }
            else -> {
                // Matching is exact and case-sensitive, so "online" also lands here.
                throw InvalidKeyException("CONFIG DONWLOAD STRATEGY IS INCORRECT")
            }
        }
    }
}
