package com.valdano.sherlock

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.google.gson.GsonBuilder
import com.valdano.sherlock.executor.DebugCommandListType
import com.valdano.sherlock.networkContract.DebugCommandAdapter
import com.valdano.sherlock.storeDatabase.database.SherlockDatabase
import debugstate.DebugCommand
import debugstate.DebugModeState
import debugstate.DebugState
import debugstate.DebugTrigger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SherlockStoreTest {
    private val gson = GsonBuilder().registerTypeAdapter(DebugCommand::class.java, DebugCommandAdapter()).create()

    @Test
    fun commandsDecodeToTheClassTheirTypeNames() {
        val json = """[
            {"type":"TRIGGER","commandId":"1","name":"net","state":"ON","key":"k"},
            {"type":"DEBUG_MODE","commandId":"2","state":"ON","debugWindow":60},
            {"type":"STATE","commandId":"3","stateType":"db","name":"n","query":"q","key":"k"},
            {"type":"REBOOT","commandId":"4"}
        ]"""
        val commands: List<DebugCommand?> = gson.fromJson(json, DebugCommandListType().type)
        assertEquals(DebugTrigger("net", "ON", "k"), commands[0])
        assertEquals(DebugModeState("ON", 60), commands[1])
        assertEquals(DebugState("db", "n", "q", "k"), commands[2])
        assertNull(commands[3])
    }

    @Test
    fun storeCreatesItsTablesAndPassesItsSchemaCheck() {
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Application>(), SherlockDatabase::class.java)
            .allowMainThreadQueries().build()
        val sql = db.openHelper.writableDatabase
        sql.execSQL("INSERT INTO command (json_command, command_time, command_state) VALUES (?, ?, ?)", arrayOf<Any>("{}", 5L, 0))
        sql.execSQL("INSERT INTO triggers (trigger_type, `key`) VALUES (?, ?)", arrayOf<Any>("net", "k"))
        sql.query("SELECT COUNT(*) FROM command").use { it.moveToFirst(); assertEquals(1, it.getInt(0)) }
        db.clearAllTables()
        sql.query("SELECT COUNT(*) FROM triggers").use { it.moveToFirst(); assertEquals(0, it.getInt(0)) }
        db.close()
    }
}
