package app.device2

import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The splash refuses sign-in when the start-up device state says the device is rooted. */
class DeviceStateLoaderTest {
    private val noSu = listOf(File("/nonexistent/su"))

    @Test
    fun rootedOnTestKeysOrAnSuBinaryOnly() {
        val su = Files.createTempFile("su", "").toFile().apply { deleteOnExit() }
        assertTrue(DeviceStateLoader.isRooted("dev,test-keys", noSu))
        assertTrue(DeviceStateLoader.isRooted("release-keys", noSu + su))
        assertFalse(DeviceStateLoader.isRooted("release-keys", noSu))
        assertFalse(DeviceStateLoader.isRooted(null, noSu))
    }

}
