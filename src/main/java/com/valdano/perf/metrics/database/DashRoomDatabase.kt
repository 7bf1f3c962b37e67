/*
 * Adds optional query timing to a Room database by routing every query through timeQuery. When
 * profiling is on, timeQuery measures the call and hands queries slower than the threshold to
 * DbQueryLogger, tagged with databaseTag. init schedules loadSettings on a background pool, so the
 * defaults of 50 ms and profiling off apply until that task runs. The fields are volatile, so
 * writes from the pool thread become visible to query threads.
 */
package com.valdano.perf.metrics.database

import android.database.Cursor
import android.os.CancellationSignal
import com.valdano.perf.config.PerfConfigStore
import app.perf.db.DBMetric
import app.perf.db.DbQueryLogger
import app.logging.DebugLogger
import androidx.room.DatabaseConfiguration
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteQuery
import app.threads.BoundedThreadPool

abstract class DashRoomDatabase : RoomDatabase() {

    /**
     * Subclasses override this to label their logged queries.
     */
    open val databaseTag: String
        get() = "UNDEFINED"

    private fun loadSettings(database: DashRoomDatabase){
        val config=PerfConfigStore.instance
        database.slowQueryThresholdMs= config.dbProfileThreshold
        database.debugEnabled = config.isDbProfileEnabled
    }

    @Volatile private var slowQueryThresholdMs = 50
    @Volatile private var debugEnabled = false

    // Times the query and reports it when it exceeds the configured threshold
    private fun timeQuery(msg: String, block: () -> Any?): Any? {
        // Runs the query untimed when profiling is off or the SQL contains "room_table".
        if (!this.debugEnabled || msg.contains("room_table")) {
            return block()
        }
        val startTime=System.currentTimeMillis()
        val result= block()
        val endTime= System.currentTimeMillis()
        DebugLogger.log { "$msg timeTaken ms: ${endTime - startTime}" }
        // The comparison is strictly greater: with a threshold of 50, a 50 ms query gets only the
        // debug log, while a 51 ms query is reported.
        if (endTime - startTime > this.slowQueryThresholdMs) {
            val dbMetric = DBMetric(msg, startTime, endTime - startTime)
            DbQueryLogger.logQuery(dbMetric, this.databaseTag)
            DebugLogger.log { "excess $msg timeTaken ms: ${endTime - startTime}" }
        }
        return result
    }

    override fun init(configuration: DatabaseConfiguration) {
        super.init(configuration)
        BoundedThreadPool.executor.execute() {
            loadSettings(this)
        }
    }

    override fun query(query: SupportSQLiteQuery, p1: CancellationSignal?): Cursor {
       // The result is cast back to Cursor because timeQuery returns Any?.
       return timeQuery(query.sql){ super.query(query,p1) } as Cursor
    }

    companion object
}
