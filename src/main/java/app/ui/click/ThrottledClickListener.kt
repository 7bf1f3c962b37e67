/*
 * Runs onClick only when more than intervalMillis has passed since the previous click on the same
 * view, tracked per view in a weak map.
 */
package app.ui.click

import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap

class ThrottledClickListener(
    private val intervalMillis: Long = 500L,
    private val onClick: (View) -> Unit
) : View.OnClickListener {

    // Store the last click time for each view instance
    private val timestamps by lazy { WeakHashMap<View, Long>() }

    override fun onClick(v: View) {
        val lastClickTime = timestamps[v] ?: 0L
        val currentTime = SystemClock.uptimeMillis()

        // Recorded even when the click is dropped, so with 500 ms, clicks at 1000, 1300 and 1700
        // fire only the first.
        timestamps[v] = currentTime

        if (currentTime - lastClickTime > intervalMillis) {
            onClick.invoke(v)
        }

    }
}
