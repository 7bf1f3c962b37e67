package batch

import androidx.room.RoomDatabase
import app.batch.BatchProcessor

/** Room's implementation of [BatchProcessor], created once by AppDatabase_Impl. */
class BatchProcessorImpl(private val database: RoomDatabase) : BatchProcessor {
    companion object {
        /** The type converters this DAO needs: none. */
        @JvmStatic
        fun emptyList(): List<Class<*>> = kotlin.collections.emptyList()
    }
}
