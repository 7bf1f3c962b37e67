/*
 * Carries the keys and strategy strings for one config fetch, and ConfigRepository switches on
 * downloadStrategy. Builder supplies defaults of caching "NONE", download "ONLINE", zero retries,
 * normal priority and Chimera strategy "ANY", so usually only the keys are set.
 */
package com.valdano.configmanager

import app.ipc.messages.Priority

open class ConfigTask(
    val keys: ArrayList<String>,
    val cachingStrategy: String,
    val downloadStrategy: String,
    val retryCount: Int,
    val priorityLevel: Priority,
    private val chimeraDownloadStrategy: String,
) {

    data class Builder(
        private var keys: ArrayList<String>? = null,
        private var cachingStrategy: String = "NONE",
        private var configDownloadStrategy: String = "ONLINE",
        private var retryCount: Int = 0,
        private var priorityLevel: Priority = Priority.PRIORITY_TYPE_NORMAL,
        private var chimeraDownloadStrategy: String = "ANY"
    ) {
        @Suppress("UNCHECKED_CAST")
        fun withKeys(keys: ArrayList<String>) = apply { this.keys = keys }

        /**
         * keys has no default, so build throws NullPointerException unless withKeys was called
         * first.
         */
        fun build(): ConfigTask {
            return ConfigTask(
                keys = this.keys!!,
                cachingStrategy = this.cachingStrategy,
                downloadStrategy = this.configDownloadStrategy,
                retryCount = this.retryCount,
                priorityLevel = this.priorityLevel,
                chimeraDownloadStrategy = this.chimeraDownloadStrategy

            )
        }
    }
}
