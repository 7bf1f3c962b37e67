package app.util2

import android.content.Context
import android.net.ConnectivityManager

/** Asks the system whether a network is connected or connecting. */
object NetworkUtils {
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return manager.activeNetworkInfo?.isConnectedOrConnecting == true
    }
}
