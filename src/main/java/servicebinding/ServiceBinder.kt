package servicebinding

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import app.device2.BridgeService

/** Handles binding to [BridgeService]. */
object ServiceBinder {
  
  // Public Members
  var service: BridgeService? = null
  
  /** The service connection object that handles binding. */
  val serviceConnection: ServiceConnection = object : ServiceConnection {
    // Android calls this once binding completes.
    override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
      // Get the service interface.
      service = BridgeService.Stub.asInterface(iBinder)
      bound = true
    }
    
    override fun onServiceDisconnected(componentName: ComponentName) {
      // Only the flag is reset; service keeps its last value, so check bound before use.
      bound = false
    }
  }
  
  
  // Private Members
  private var bound = false
}
