package com.valdano.database

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.profile4.ProfileEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's Room database opens with its whole schema validated and serves its DAOs. */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    @Test
    fun opensAndKeepsAProfilePerUser() {
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), AppDatabase::class.java)
            .allowMainThreadQueries()
            .build()
        try {
            db.profileDao().saveProfile(ProfileEntity("u1", null))
            assertEquals("u1", db.profileDao().getProfile("u1")?.userId)
            assertNull(db.profileDao().getProfile("u2"))
            assertEquals(0, db.drawerPlacementDao().getAll().size)
        } finally {
            db.close()
        }
    }
}
