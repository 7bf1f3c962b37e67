/*
 * Asks a bound hook-checking service whether the app is hooked and reports the answer as a JSON
 * integer. getValue binds HookService through the shared ServiceBinder connection, waits one
 * second, then reads ServiceBinder.service and unbinds. The codes are 1 for hooked, 0 for not
 * hooked, -1 when no service object is available, and -2 below Android Q or after a
 * RemoteException.
 */
package device.attribute

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.RemoteException
import android.system.Os
import app.device2.HookService
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.valdano.guardian.device.Attribute
import com.valdano.guardian.device.AttributeVisitor
import kotlinx.coroutines.delay
import servicebinding.ServiceBinder

class MagiskHookAttribute : Attribute("hkm") {
    override suspend fun getValue(visitor: AttributeVisitor): JsonElement {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return JsonPrimitive(-2)
        bindHookService(visitor)
        // Give the service time to connect before querying it
        delay(1000)
        return JsonPrimitive(detectHook(visitor))
    }

    private fun detectHook(visitor: AttributeVisitor): Int {
        var isSusFound: Int = -1

        try {
            visitor.deviceGuardLogger.log("DetectMHook", "UID:" + Os.getuid())
            val isHooked = ServiceBinder.service?.isHookDetected()
            // The safe call yields null when the service has not connected within the delay, and
            // null maps to -1.
            isSusFound = if (isHooked == true) 1 else if (isHooked == false) 0 else -1

            visitor.appContext.unbindService(ServiceBinder.serviceConnection)
        } catch (e: RemoteException) {
            visitor.deviceGuardLogger.logError("DetectMHook", e)
            isSusFound = -2
            visitor.appContext.unbindService(ServiceBinder.serviceConnection)
        }
        return isSusFound
    }

    private suspend fun bindHookService(visitor: AttributeVisitor) {
        // Without an application context, binding is skipped; detectHook then depends on whatever
        // ServiceBinder.service already holds.
        val applicationContext = visitor.appContext.applicationContext ?: return
        val intent = Intent(applicationContext, HookService::class.java)
        applicationContext.bindService(intent, ServiceBinder.serviceConnection, Context.BIND_AUTO_CREATE)
    }
}
