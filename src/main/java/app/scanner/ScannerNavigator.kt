package app.scanner

import android.net.Uri
import androidx.fragment.app.Fragment
import app.section.model.PlatformUrls
import app.section.model.ScreenData

/** The host's side of the PV web kit: what the kit's web page asks the app to do. */
interface ScannerNavigator {
    /** A message posted by the page (page views, analytics, the end of the flow). */
    fun showMessage(message: String?)

    /** The page asks for a fresh token; the listener gets the new metadata or the error. */
    fun setListener(callback: ScanResultListener)

    fun attachFragment(fragment: Fragment)

    /** A native screen the page asks for (screen name and its data). */
    fun showResult(screen: ScreenData?)

    /** A deep link the page asks for, one URL per platform. */
    fun showError(urls: PlatformUrls?)

    /** The page failed to load. */
    fun hide()

    fun openUri(url: Uri)
}
