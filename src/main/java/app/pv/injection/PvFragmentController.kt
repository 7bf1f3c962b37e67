/*
 * Manages the PV container fragment and an optional links fragment inside the binding's q1 view.
 * The container is looked up by a fixed tag, so attaching adds it only once. Later calls that
 * clear history or send metadata reach that same instance, and do nothing while it is absent. A
 * links fragment can be stacked in the same view with a back-stack entry.
 */
package app.pv.injection

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import app.model.PVGalleTraMetaData as GalleTraMetaData
import app.scanner.ScannerNavigator
import app.webview6.PvContainerFragment
import com.valdano.veldevia.pv.analytics.PVAnalytics
import lk0.LayoutBinding

class PvFragmentController(private val analytics: PVAnalytics) {

    /** The host's bridge that the PV web kit calls through its ScanScreen's router. */
    var navigator: ScannerNavigator? = null

    companion object

    private fun findPvContainer(activity: FragmentActivity): PvContainerFragment? {
        val fragment = activity.supportFragmentManager.findFragmentByTag("PV_CONTAINER_FRAGMENT")
        // This returns null when no fragment has the tag. A fragment of another type under the tag
        // would make this cast throw.
        return fragment as PvContainerFragment?
    }

    fun attachPvContainer(pvSdkContainerFragment: PvContainerFragment, activity: FragmentActivity, binding: LayoutBinding) {
        // The tag check stops a second container from being added. This covers the case where the
        // fragment manager has already restored it, and the analytics event is sent only when a
        // real add happens.
        if (findPvContainer(activity) == null) {
            analytics.sendEvent("PV_FRAGMENT_ATTACHED")
            activity.supportFragmentManager.beginTransaction()
                    .add(binding.q1.id, pvSdkContainerFragment, "PV_CONTAINER_FRAGMENT")
                    .commit()
        }
    }

    fun clearWebViewHistory(activity: FragmentActivity) {
        analytics.sendEvent("CLEAR_WEB_VIEW_HISTORY")
        findPvContainer(activity)?.clearHistory()
    }

    fun showLinksFragment(fragment: Fragment?, activity: FragmentActivity, binding: LayoutBinding) {
        val action = activity.supportFragmentManager.beginTransaction()
        // The back-stack entry is recorded before the null check. With a null fragment the
        // transaction is never committed, so nothing changes.
        action.addToBackStack("LINKS_FRAGMENT")
        if (fragment != null) {
            action.add(binding.q1.id, fragment, "LINKS_FRAGMENT")
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .commit()
        }
    }

    fun sendMetadata(metadata: GalleTraMetaData, activity: FragmentActivity) {
        // Metadata that arrives before the container is attached is dropped.
        findPvContainer(activity)?.updateMetaData(metadata)
    }
}
