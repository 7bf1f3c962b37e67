package com.valdano.sherlock.storeDatabase.database

import androidx.room.RoomDatabase
import kotlinx.coroutines.sync.Mutex

/**
 * The Room database definition.
 */
internal abstract class SherlockDatabase : RoomDatabase() {

    /**
     * Held in the companion, so one lock is shared by every database instance.
     */
    companion object {

        /**
         * A shared, initially unlocked mutex.
         */
        private val mutex = Mutex()
    }
}
