package app.util2

import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat

/** Whether the device's location setting is on. */
object LocationUtils {
    @JvmStatic
    fun isLocationEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return LocationManagerCompat.isLocationEnabled(manager)
    }
}
