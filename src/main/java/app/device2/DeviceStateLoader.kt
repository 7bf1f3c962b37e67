package app.device2

import android.content.Context
import android.os.Build
import java.io.File

/**
 * The device state worked out once at start (AppStartupInitializer) and read by the splash.
 * loginFlag is "true" when sign-in must be refused on this device (a rooted device).
 */
class DeviceStateLoader private constructor() {

    class DeviceState(val loginFlag: String)

    @Volatile
    private var rooted: Boolean? = null

    /** The state from the last load; before any load the device counts as not rooted. */
    fun buildState(): DeviceState = DeviceState((rooted ?: false).toString())

    companion object {
        private val SU_PATHS = listOf(
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su",
            "/system/bin/.ext/su", "/data/local/xbin/su", "/data/local/bin/su", "/su/bin/su",
        )

        val instance: DeviceStateLoader = DeviceStateLoader()

        suspend fun loadState(context: Context) {
            instance.rooted = isRooted(Build.TAGS, SU_PATHS.map(::File))
        }

        /** A test-keys build or an su binary on one of the usual paths counts as rooted. */
        internal fun isRooted(buildTags: String?, suFiles: List<File>): Boolean =
            buildTags?.contains("test-keys") == true || suFiles.any { it.exists() }
    }
}
