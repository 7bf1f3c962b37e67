package com.valdano.guardian.device

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.valdano.guardian.device.utils.S
import device.signals.DisplayLeakDetector
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AttributeRulesTest {
    private class Counting(key: String, private val answer: () -> JsonElement?, private val delayMs: Long = 0) : Attribute(key) {
        var calls = 0
        override suspend fun getValue(visitor: AttributeVisitor): JsonElement? {
            calls++
            if (delayMs > 0) delay(delayMs)
            return answer()
        }
    }

    private fun visitor(config: String, refresh: Boolean = false) = AttributeVisitor(
        ApplicationProvider.getApplicationContext<Application>(), JsonParser.parseString(config).asJsonObject, refresh, DeviceGuardLogger()
    )

    @Test
    fun disabledAttributeIsNullWithoutComputing(): Unit = runBlocking {
        val attribute = Counting("a", { JsonPrimitive("x") })
        assertEquals(JsonNull.INSTANCE, attribute.read(visitor("""{"a":{"enabled":false,"type":"STRING"}}""")))
        assertEquals(0, attribute.calls)
    }

    @Test
    fun wrongTypeOrTimeoutFallsBackToTheDefaultAndWithoutOneThrows(): Unit = runBlocking {
        val config = """{"a":{"enabled":true,"type":"NUMBER","default":7},"b":{"enabled":true,"type":"STRING","timeout":10}}"""
        assertEquals(JsonPrimitive(7), Counting("a", { JsonPrimitive("x") }).read(visitor(config)))
        // A configured timeout below 100 ms is raised to 100, so 20 ms of work still finishes.
        assertEquals(JsonPrimitive("ok"), Counting("b", { JsonPrimitive("ok") }, delayMs = 20).read(visitor(config)))
        assertThrows(Throwable::class.java) { runBlocking { Counting("b", { JsonPrimitive("late") }, delayMs = 300).read(visitor(config)) } }
    }

    @Test
    fun cacheableValueIsReusedUntilARefreshIsAsked(): Unit = runBlocking {
        val attribute = Counting("a", { JsonPrimitive("v") })
        val config = """{"a":{"enabled":true,"type":"STRING","cacheable":true}}"""
        attribute.read(visitor(config))
        attribute.read(visitor(config))
        assertEquals(1, attribute.calls)
        attribute.read(visitor(config, refresh = true))
        assertEquals(2, attribute.calls)
    }

    @Test
    fun groupReadsChildrenInsideItsOwnBlockAndTakesChildrenByParentKey(): Unit = runBlocking {
        val group = GroupAttribute("device", listOf(GroupAttribute("identifier", emptyList())))
        assertEquals(true, group.addChildFor("identifier", Counting("id", { JsonPrimitive("x1") })))
        // Generous timeouts: the group read must not hit the 100 ms default on a loaded machine.
        val config = """{"device":{"enabled":true,"type":"OBJECT","timeout":10000,"identifier":{"enabled":true,"type":"OBJECT","timeout":10000,"id":{"enabled":true,"type":"STRING","timeout":10000}}}}"""
        assertEquals(JsonParser.parseString("""{"identifier":{"id":"x1"}}"""), group.read(visitor(config)))
    }

    @Test
    fun deviceSetReadsItsConfiguredAttributesAndTheStoredDisplayScan(): Unit = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val on = """"enabled":true,"timeout":10000"""
        val config = """{"device":{$on,"type":"OBJECT","identifier":{$on,"type":"OBJECT","scr":{$on,"type":"OBJECT"}},
            "security":{$on,"type":"OBJECT","eck":{$on,"type":"OBJECT"}},"ui":{$on,"type":"OBJECT","doa":{$on,"type":"NUMBER","default":-1}}}}"""
        val set = DeviceGuardAttributeSet()
        val first = set.read(visitor(config)).asJsonObject
        assertEquals(context.resources.displayMetrics.widthPixels, first["identifier"].asJsonObject["scr"].asJsonObject["w"].asInt)
        assertEquals(JsonParser.parseString("""{"a":false,"b":""}"""), first["security"].asJsonObject["eck"])
        // No display scan stored yet: the configured default stands in.
        assertEquals(-1, first["ui"].asJsonObject["doa"].asInt)
        S.LCNL = DisplayLeakDetector.findLeakedDisplays(context, DeviceGuardLogger())
        assertEquals(0, set.read(visitor(config, refresh = true)).asJsonObject["ui"].asJsonObject["doa"].asInt)
    }
}
