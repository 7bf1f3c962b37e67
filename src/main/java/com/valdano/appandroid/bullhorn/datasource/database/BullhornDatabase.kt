/*
 * A Room database that exposes four DAOs, with the companion object holding the one shared
 * instance. getDatabase returns that instance and builds it the first time through buildDatabase,
 * using a @Volatile field for lock-free reads and a coroutine Mutex for the build. getDatabase
 * uses runBlocking, so the calling thread waits until the database has been built. buildDatabase
 * points Room at the file "BullhornDatabase", adds the Callback, plugs in an open-helper factory
 * from ConfigProvider when one is supplied, and registers Migration1To2.
 */
package com.valdano.appandroid.bullhorn.datasource.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.bolt.config.ConfigProvider
import app.bullhorn3.BullhornContractHolder
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.storage.PendingMessageDao as MessageDao
import migration.Migration1To2
import app.storage.MessageQuery as SubscriptionDao
import app.storage.TopicSubscriptionSync as SubsystemIdDao
import app.storage.MessageSyncHandler as SyncDao

abstract class BullhornDatabase : RoomDatabase() {
    abstract fun getMessageDao(): MessageDao

    abstract fun getSyncDao(): SyncDao

    abstract fun getSubscriptionDao(): SubscriptionDao

    abstract fun getSubsystemIdDao(): SubsystemIdDao

    companion object {
        @Volatile
        private var INSTANCE: BullhornDatabase? = null

        private var mutex = Mutex()

        /**
         * Uses the items from the contract holder's items provider when there are any, and
         * otherwise a one-element array holding a fixed default name. It is evaluated once, when
         * the companion object is initialised.
         */
        private val databaseNames =
            if (BullhornContractHolder.bullhornContract.itemsProvider.items.isNotEmpty()) {
                BullhornContractHolder.bullhornContract.itemsProvider.items.toTypedArray()
            } else {
                arrayOf("phonepe_core")
            }

        // Double-checked locking so that only one instance is ever built
        fun getDatabase(context: Context): BullhornDatabase = runBlocking {
            // This fast path skips the mutex once an instance has been published, and @Volatile
            // makes a write from another thread visible here.
            INSTANCE?.let { return@runBlocking it }
            mutex.withLock {
                // INSTANCE is read again under the lock because another caller may have finished
                // building while this one waited on the mutex.
                var instance = INSTANCE
                if (instance == null) {
                    instance = buildDatabase(context)
                    INSTANCE = instance
                }
                instance
            }
        }

        private fun buildDatabase(context: Context): BullhornDatabase {
            var builder = Room.databaseBuilder(
                context.applicationContext,
                BullhornDatabase::class.java,
                "BullhornDatabase"
            ).addCallback(Callback())
            // The factory may be null, and then the builder keeps Room's default open helper.
            val sqlCipherFactory: SupportSQLiteOpenHelper.Factory? =
                ConfigProvider.Initializer.build().getFactory().createHelperFactory(context)
            sqlCipherFactory?.let {
                builder = builder.openHelperFactory(it)
            }
            // Registering Migration1To2 lets Room upgrade a version-1 file in place when it opens
            // it.
            return builder.addMigrations(Migration1To2()).build()
        }

        /**
         * onCreate only calls the superclass, so creating the database runs no extra statements.
         */
        class Callback : RoomDatabase.Callback() {
            override fun onCreate(db: SupportSQLiteDatabase) {
                super.onCreate(db)
            }
        }
    }
}
