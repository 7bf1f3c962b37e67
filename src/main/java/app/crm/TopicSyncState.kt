/*
 * Tracks a topic's oldest and newest message pointers and its mutable restore state.
 */
package app.crm

import app.notification.data.RestoreState

class TopicSyncState(
    val topicId: String,
    val oldestMessagePointer: String?,
    val newestMessagePointer: String?,
    var syncState: RestoreState?
)
