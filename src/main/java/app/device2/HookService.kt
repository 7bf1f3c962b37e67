package app.device2

import android.app.Service
import android.content.Intent
import android.os.IBinder
import java.io.File

/**
 * A bound service (declared in the manifest) that answers whether root-hiding or hooking tools
 * show in the app's process: their names in its mounts or in the libraries mapped into it.
 */
class HookService : Service() {

    private val binder = object : BridgeService.Stub() {
        override fun isHookDetected(): Boolean = listOf("/proc/self/mounts", "/proc/self/maps").any { path ->
            val lines = runCatching { File(path).readLines() }.getOrDefault(emptyList())
            lines.any { line -> hookMarkers.any { line.contains(it, ignoreCase = true) } }
        }
    }

    override fun onBind(intent: Intent?): IBinder = binder

    private val hookMarkers = listOf("magisk", "frida", "xposed", "substrate")
}
