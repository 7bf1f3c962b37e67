/*
 * Runs a ConfigTask through ConfigTaskRunner on the IO scope. execute returns at once, and the
 * callback later receives the response on that coroutine, not on the caller's thread.
 */
package com.valdano.configmanager

import kotlinx.coroutines.launch
import config2.ConfigUseCaseResponse
import app.thread.TaskExecutor

class ConfigTaskExecutor(private val configTaskRegistrar: ConfigTaskRunner) {
    fun execute(
        configTask: ConfigTask,
        callback: (configUseCaseResponse: ConfigUseCaseResponse) -> Unit
    ) {
        var response: ConfigUseCaseResponse? = null
        TaskExecutor.ioScope.launch {
            response = configTaskRegistrar.runTask(configTask = configTask)
            callback(response!!)
        }
    }
}
