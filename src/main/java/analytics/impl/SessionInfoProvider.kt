/*
 * Supplies messaging sender details from the session: title and subtitle block the calling thread
 * on the session lookup, and role is always USER.
 */
package analytics.impl

import app.bullhorn.messaging.SenderInfo
import app.bullhorn.messaging.SenderRole
import kotlinx.coroutines.runBlocking
import session.SessionHelper

class SessionInfoProvider(private val sessionHelper: SessionHelper) : SenderInfo {
    override val title: String
        get() {
            return runBlocking {
                // The !! throws NullPointerException when the session has no details.
                sessionHelper.getSessionDetails()!!
            }
        }
    override val subtitle: String
        get() {
            return runBlocking {
                sessionHelper.getSessionDetails()!!
            }
        }
    override val role: SenderRole
        get() = SenderRole.USER
}
