/*
 * Implements ScannerNavigator for PVActivity by mapping each callback onto the view model,
 * fragment controller or activity. Every override except showMessage and showError first sends a
 * named analytics event. setListener and showResult carry the main logic, and the other methods
 * forward a single call.
 */
package pv.bridge

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.valdano.veldevia.pv.activity.PVActivity
import com.valdano.veldevia.pv.activity.PvExtRedirectorActivity
import com.valdano.veldevia.pv.analytics.PVAnalytics
import com.valdano.veldevia.pv.viewmodel.PVActivityViewModel

import app.section.model.PlatformUrls
import app.section.model.ScreenData

import app.pv.injection.PvFragmentController

import app.scanner.ScanResultListener
import app.scanner.ScannerNavigator

import app.bundle.BridgeEventHandler

import lk0.LayoutBinding

class PvBridge(
    private val activity: PVActivity,
    private val sdkResponseParser: BridgeEventHandler,
    private val viewModel: PVActivityViewModel,
    private val binding: LayoutBinding,
    private val fragmentManager: PvFragmentController,
    private val gson: Gson,
    private val analytics: PVAnalytics
) : ScannerNavigator {

    /**
     * Raw bridge messages are decoded by BridgeEventHandler. Submit reloads steps, terminate
     * finishes the activity, and other events go to the web view.
     */
    override fun showMessage(message: String?) {
        sdkResponseParser.handleBridgeMessage(
            rawMessage = message,
            onSubmit = { viewModel.loadSteps() },
            onTerminate = { activity.finishWithOptionalMessage(true) },
            onEvent = viewModel::sendWebViewEvent
        )
    }

    /**
     * Both outcomes clear the web view history before the caller's callback runs, so the callback
     * sees a reset flow.
     */
    override fun setListener(callback: ScanResultListener) {
        analytics.sendEvent(BRIDGE_REFRESH_TOKEN)
        viewModel.submit(
            onSuccess = {
                analytics.sendEvent(BRIDGE_ON_TOKEN_REFRESHED)
                finishFlow()
                callback.onSuccess(it)
            },
            onFailure = {
                analytics.sendEvent(BRIDGE_TOKEN_REFRESH_FAILED)
                finishFlow()
                callback.onFailure(it)
            }
        )
    }

    private fun finishFlow() {
        fragmentManager.clearWebViewHistory(activity)
    }

    override fun attachFragment(fragment: Fragment) {
        analytics.sendEvent(BRIDGE_ATTACH_FRAGMENT)
        fragmentManager.showLinksFragment(fragment, activity, binding)
    }

    /**
     * Only a CONTACT_SUPPORT screen with non-null screenData opens another screen. Any other name
     * is just logged. Malformed JSON is not caught here, so Gson's parse exception reaches the
     * caller.
     */
    override fun showResult(screen: ScreenData?) {
        analytics.sendEvent(BRIDGE_OPEN_NATIVE_SCREEN)
        if (screen?.screenName != null) {
            screen.screenName?.let {
                if (it == CONTACT_SUPPORT && screen.screenData != null) {
                    val dto = gson.fromJson(screen.screenData, ContactSupportDto::class.java)
                    // A payload without source launches nothing. With only source set, null txnId,
                    // txnState and errorCode are passed on to buildScreenBundle.
                    if (dto != null && dto.source != null) {
                        PvExtRedirectorActivity.start(
                            activity,
                            viewModel.buildScreenBundle(
                                dto.source,
                                dto.txnId,
                                dto.txnState,
                                dto.errorCode
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Platform URLs are ignored and no analytics event is sent.
     */
    override fun showError(urls: PlatformUrls?) {}

    /**
     * Only the web-view error event is logged, and then the view model retries. Nothing is hidden
     * in this method.
     */
    override fun hide() {
        analytics.sendEvent(BRIDGE_WEB_VIEW_ERROR)
        viewModel.retry()
    }

    override fun openUri(url: Uri) {
        analytics.sendEvent(BRIDGE_EXTERNAL_LINK)
        // A URI that no app can handle is ignored.
        try {
            // The analytics event is sent before this attempt, so it is counted even when no app
            // accepts the URI.
            activity.startActivity(Intent(Intent.ACTION_VIEW, url))
        } catch (e: ActivityNotFoundException) {
        }
    }

    /**
     * Each analytics constant's value equals its own name. CONTACT_SUPPORT is the screenName that
     * showResult compares against.
     */
    companion object {
        private const val BRIDGE_REFRESH_TOKEN = "BRIDGE_REFRESH_TOKEN"
        private const val BRIDGE_ON_TOKEN_REFRESHED = "BRIDGE_ON_TOKEN_REFRESHED"
        private const val BRIDGE_TOKEN_REFRESH_FAILED = "BRIDGE_TOKEN_REFRESH_FAILED"
        private const val BRIDGE_ATTACH_FRAGMENT = "BRIDGE_ATTACH_FRAGMENT"
        private const val BRIDGE_OPEN_NATIVE_SCREEN = "BRIDGE_OPEN_NATIVE_SCREEN"
        private const val BRIDGE_EXTERNAL_LINK = "BRIDGE_EXTERNAL_LINK"
        private const val BRIDGE_WEB_VIEW_ERROR = "BRIDGE_WEB_VIEW_ERROR"
        private const val CONTACT_SUPPORT = "CONTACT_SUPPORT"
    }
}
