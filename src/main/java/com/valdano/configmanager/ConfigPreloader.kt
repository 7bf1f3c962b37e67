/*
 * Starts a background fetch of every key in ConfigKeys.configKeys with the builder defaults:
 * ONLINE download, caching "NONE" and no retries.
 */
package com.valdano.configmanager

import app.config5.ConfigKeys
import kotlinx.coroutines.launch
import app.thread.TaskExecutor

object ConfigPreloader {
    fun preload(configApi: ConfigTaskExecutor) {
        TaskExecutor.ioScope.launch {
            TaskExecutor.executeWithDefaults {
                val datasyncTask = ConfigTask.Builder().withKeys(keys = ConfigKeys.configKeys).build()
                // The empty callback discards the response.
                configApi.execute(configTask = datasyncTask) {}
            }
        }
    }
}
