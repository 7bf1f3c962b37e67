package app.announcement

import announcement.AnnouncementConfigModel
import kotlinx.coroutines.flow.Flow

/**
 * The stored announcement and how often it has been shown.
 */
interface AnnouncementConfig {
    suspend fun saveLastShownTime(lastShownTime: Long)

    suspend fun getLastShownTime(): Long

    suspend fun saveCount(count: Int)

    suspend fun getCount(): Int

    fun observeConfigModel(): Flow<AnnouncementConfigModel?>
}
