/*
 * Guards config fetches against the main thread: runTask throws IllegalStateException there and
 * otherwise returns the repository's fetchConfig result directly.
 */
package com.valdano.configmanager

import config2.ConfigUseCaseResponse

import android.os.Looper

class ConfigTaskRunner(private var configRepository: ConfigRepository) {

    suspend fun runTask(configTask: ConfigTask): ConfigUseCaseResponse {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw IllegalStateException("register task shouldn't be called from main thread")
        }
        return configRepository.fetchConfig(configTask)
    }


}
