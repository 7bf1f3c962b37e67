package app.drop

import kotlinx.coroutines.flow.Flow

/**
 * The drop (in-app pop-up) placements: the unseen drops due by the given clock, and marking one
 * dropped once it has been shown.
 */
interface ApiRequest {
    fun getUnreadMessageListFlow(timeStamp: () -> Long): Flow<List<DropDataModel>>

    suspend fun deleteMessage(messageId: String)
}
