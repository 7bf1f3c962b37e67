/*
 * Turns FLAG_SECURE on the hosting activity's window on and off as lifecycle events arrive.
 */
package app.watchlist.addnewtail

import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import com.valdano.veldevia.common.util.OnLifecycleEvent
import app.ui.util.findActivity

/** Marks the window as secure on every lifecycle event except ON_STOP, which clears the flag. */
@Composable
fun SecureScreen() {
  val context = LocalContext.current
  val activity = context.findActivity()

  // This is null when no activity is found, and then the safe calls skip every flag change below.
  val window: Window? = activity?.window

  OnLifecycleEvent { _, event ->
    when (event) {
      // Any later event, such as ON_START, sets the flag again.
      Lifecycle.Event.ON_STOP -> {
        window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
      }

      else -> window?.setFlags(
        WindowManager.LayoutParams.FLAG_SECURE,
        WindowManager.LayoutParams.FLAG_SECURE
      )
    }
  }
}
