/*
 * Supplies the device location, cached for two minutes in shared fields that are written only on
 * the main dispatcher. getLocation returns the cache when no location permission is granted or
 * when the cache is fresh. Otherwise it asks the fused location provider for one high-accuracy
 * update and waits at most two seconds. A missing or late fix resumes with a failure that
 * getLocation does not catch, so it throws and leaves the cache time unchanged.
 */
package app.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.Timer
import java.util.TimerTask

object LocationHelper {

    private val locationRequest: LocationRequest
    private var lastLocation: Location? = null
    private var lastLocationTime: Long = 0

    init {
        // One update per request, so the callback fires at most once per fetch.
        locationRequest = LocationRequest()
        locationRequest.setNumUpdates(1)
        locationRequest.setPriority(Priority.PRIORITY_HIGH_ACCURACY)
    }

    private fun hasPermission(context: Context, permission: String) = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    suspend fun getLocation(context: Context): Location? {
        // ensure necessary permissions are provided
        if (!hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) &&
            !hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // Returns whatever was cached before, of any age, or null if nothing was ever fetched.
            return lastLocation
        }

        // Running on Main gives requestLocationUpdate a main-thread Looper for the callback and
        // keeps both cache writes on one thread.
        return withContext(Dispatchers.Main) {
            // if lastLocation was not fetched recently, poll up to 2 seconds for locations.
            val currentMilli = System.currentTimeMillis()
            // 2 * 60 * 1000 is 120000 ms. With a fetch at t = 0, a call at t = 90000 reuses the
            // cache and a call at t = 130000 fetches again. lastLocationTime starts at 0, so the
            // first permitted call always fetches.
            if (lastLocationTime + 2 * 60 * 1000 < currentMilli) {
                lastLocation = requestLocationUpdate(context)
                lastLocationTime = currentMilli
            }
            lastLocation
        }
    }

    @SuppressLint("MissingPermission")
    private suspend fun requestLocationUpdate(context: Context): Location? {
        return suspendCancellableCoroutine { cont ->
            //In some rare situations this can throw an exception if all location permissions
            // had been revoked but we are performing a safe check.
            val locationClient = LocationServices.getFusedLocationProviderClient(context)
            val timer = Timer()
            // Resumes at most once: the isActive checks stop a second resume when this callback
            // races the timer thread, and either outcome removes updates and cancels the timer.
            val locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    val gpsLocation = locationResult.lastLocation
                    if (gpsLocation != null) {
                        if (cont.isActive) {
                            cont.resumeWith(Result.success(gpsLocation))
                        }
                    } else {
                        if (cont.isActive) {
                            cont.resumeWith(Result.failure(Throwable("no location found")))
                        }
                    }
                    locationClient.removeLocationUpdates(this)
                    timer.cancel()
                }
            }
            try {
                locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper())
                //Timeout timer to resume the coroutine if it does not resolve around it
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        locationClient.removeLocationUpdates(locationCallback)
                        timer.cancel()
                        if (cont.isActive) {
                            cont.resumeWith(Result.failure(Throwable("no location found")))
                        }
                    }
                }, 2000)
                // If the caller's coroutine is cancelled, this stops the updates and the timer so
                // neither fires later.
                cont.invokeOnCancellation {
                    locationClient.removeLocationUpdates(locationCallback)
                    timer.cancel()
                }
            } catch (exception: SecurityException) {
                // Cancels the timer so its thread does not linger before the SecurityException
                // leaves getLocation.
                timer.cancel()
                throw exception
            }
        }
    }
}
