package crashlytics

import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.NativeSessionFileProvider
import com.google.firebase.crashlytics.internal.model.StaticSessionData
import com.google.firebase.inject.Deferred
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CrashlyticsNativeBridgeTest {
    /** Holds handlers until a component is handed in, then runs them, as a deferred dependency does. */
    private class LateComponent : Deferred<CrashlyticsNativeComponent> {
        private val waiting = mutableListOf<Deferred.DeferredHandler<CrashlyticsNativeComponent>>()
        private var component: CrashlyticsNativeComponent? = null
        override fun whenAvailable(handler: Deferred.DeferredHandler<CrashlyticsNativeComponent>) {
            component?.let { c -> handler.handle { c } } ?: waiting.add(handler)
        }
        fun arrive(c: CrashlyticsNativeComponent) {
            component = c
            waiting.forEach { h -> h.handle { c } }
        }
    }

    private class RecordingComponent : CrashlyticsNativeComponent {
        val prepared = mutableListOf<String>()
        val minidump = File("minidump")
        override fun getSessionFileProvider(sessionId: String) = object : NativeSessionFileProvider {
            override fun getMinidumpFile() = minidump
            override fun getBinaryImagesFile(): File? = null
            override fun getMetadataFile(): File? = null
            override fun getSessionFile(): File? = null
            override fun getAppFile(): File? = null
            override fun getDeviceFile(): File? = null
        }
        override fun hasCrashDataForCurrentSession() = true
        override fun hasCrashDataForSession(sessionId: String) = sessionId == "s1"
        override fun prepareNativeSession(sessionId: String, generator: String, startedAtSeconds: Long, sessionData: StaticSessionData) {
            prepared.add(sessionId)
        }
    }

    @Test
    fun answersEmptyUntilTheComponentArrivesThenForwards() {
        val deferred = LateComponent()
        val bridge = CrashlyticsNativeBridge(deferred)
        assertFalse(bridge.hasCrashDataForCurrentSession())
        assertFalse(bridge.hasCrashDataForSession("s1"))
        assertNull(bridge.getSessionFileProvider("s1").minidumpFile)

        val component = RecordingComponent()
        deferred.arrive(component)
        assertTrue(bridge.hasCrashDataForCurrentSession())
        assertTrue(bridge.hasCrashDataForSession("s1"))
        assertEquals(component.minidump, bridge.getSessionFileProvider("s1").minidumpFile)
    }

    @Test
    fun sessionOpenedEarlyIsPreparedOnceTheComponentArrives() {
        val deferred = LateComponent()
        val bridge = CrashlyticsNativeBridge(deferred)
        bridge.prepareNativeSession("s2", "gen", 10L, StaticSessionData())
        val component = RecordingComponent()
        deferred.arrive(component)
        assertEquals(listOf("s2"), component.prepared)
    }
}
