package app.util2

import android.app.Activity
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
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

    /** Runs block only when both values are present. */
    inline fun <A, B, R> letBoth(first: A?, second: B?, block: (A, B) -> R): R? =
        app.util2.letBoth(first, second, block)

    /** True while the activity is neither finishing nor destroyed. */
    @JvmStatic
    fun isActivityAlive(activity: Activity): Boolean = !activity.isFinishing && !activity.isDestroyed

    /** The dialog the activity holds under tag, or null. */
    @JvmStatic
    fun findDialogFragment(activity: FragmentActivity, tag: String): DialogFragment? =
        activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment

    /** Dismisses the dialog held under tag, also after the activity's state is saved. */
    @JvmStatic
    fun dismissSafely(dialog: DialogFragment, tag: String) {
        if (dialog.isAdded && dialog.tag == tag) dialog.dismissAllowingStateLoss()
    }
}
