package app.scanner

import app.section.model.ScreenBase

/** Receives the calls of the PV web page's JavaScript bridge (webbridge2.JsBridge). */
interface ScannerView {
    /** requestPermissions: the permission type the page needs (LOCATION, CAMERA ...). */
    fun showTitle(permissionType: String)

    /** requestMedia: the media request as JSON (type CAMERA, GALLERY or FILE, with its options). */
    fun showWarning(requestMedia: String)

    /** actionCallback: a message for the host. */
    fun showSubtitle(data: String?)

    /** openExternalLink */
    fun showHint(url: String)

    /** handleScreenOutsideSDK: a screen or deep link outside the kit. */
    fun showAlert(action: ScreenBase?)

    /** onRefreshToken */
    fun dismiss()
}
