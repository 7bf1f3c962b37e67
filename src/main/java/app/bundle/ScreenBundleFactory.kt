/*
 * Builds a navigation bundle that stores, under the key "path", the contact-us route completed
 * with the screen name and the optional action, session and tenant values.
 */
package app.bundle

import android.os.Bundle
import androidx.core.os.bundleOf
import app.navigation.route.Route

class ScreenBundleFactory {
    fun buildScreenBundle(
        screenName: String,
        navAction: String?,
        sessionIdentifier: String?,
        tenantId: String?
    ): Bundle {
        val fullPath = Route.HelpRoute.ContactUsRoute.withScreen(
            screenName, navAction, sessionIdentifier, tenantId)
        return bundleOf("path" to fullPath)
    }
}
