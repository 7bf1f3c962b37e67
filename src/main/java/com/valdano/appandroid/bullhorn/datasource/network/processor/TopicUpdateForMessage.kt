/*
 * Holds one topic's sync pointers, its last sync time and a restore-completion flag.
 */
package com.valdano.appandroid.bullhorn.datasource.network.processor

class TopicUpdateForMessage internal constructor(
    val topicId: String,
    val oldestPointer: String?,
    val latestPointer: String?,
    val lastSyncTime: Long,
    val isRestoreSyncCompleted: Byte
)
