package app.util2

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Small view-side helpers shared by the PV kit's screens. */
object UiHelpers {
    @JvmStatic
    fun isNotEmptyList(list: Collection<Any>?): Boolean = !list.isNullOrEmpty()

    /** A long snackbar on the activity's content, or null once the activity is finishing. */
    @JvmStatic
    fun createSnackbar(activity: Activity, message: String): Snackbar? {
        if (activity.isFinishing) return null
        return Snackbar.make(activity.findViewById<View>(android.R.id.content) ?: return null, message, Snackbar.LENGTH_LONG)
    }

    /** Shows the snackbar unless it is already showing. */
    @JvmStatic
    fun showSafely(snackbar: Snackbar) {
        if (!snackbar.isShownOrQueued) snackbar.show()
    }
}
