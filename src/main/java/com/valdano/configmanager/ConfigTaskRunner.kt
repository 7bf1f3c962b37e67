package com.valdano.configmanager

import android.os.Looper

class ConfigTaskRunner(private var configRepository: ConfigRepository) {

    suspend fun runTask(configTask: ConfigTask): Any {
        // The main-thread check applies even though this is a suspend function, so callers must
        // switch to another dispatcher first.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw IllegalStateException("register task shouldn't be called from main thread")
        }
        return configRepository.fetchConfig(configTask)
    }


}
