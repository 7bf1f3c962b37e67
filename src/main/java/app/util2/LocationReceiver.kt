package app.util2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Told of location-mode changes; calls the listener once location is switched on. */
class LocationReceiver(private val listener: Listener) : BroadcastReceiver() {

    interface Listener {
        fun onGranted()
    }

    override fun onReceive(context: Context, intent: Intent?) {
        if (LocationUtils.isLocationEnabled(context)) listener.onGranted()
    }
}
