package app.session

import kotlinx.coroutines.runBlocking
import session.SessionHelper

/**
 * The app's analytics settings: events go to the foxtrot pipeline, every event goes out (not only
 * transactional ones), in batches of ten or after ten seconds, with the signed-in user's id. The
 * cross-platform kernel's provider stays off: its network bridge sends nothing.
 */
class AnalyticsSettings(private val sessionHelper: SessionHelper) : SessionConfig {
    override val isFoxtrotAnalyticsEnabled: Boolean = true
    override val isKnAnalyticEnabled: Boolean = false

    override fun isDropped(): Boolean = true

    override fun getSessionSettings(): Int = 10

    override fun getNetworkSettings(): Long = 10_000L

    /** Blocks until the stored id is read; called on the analytics worker thread. */
    override fun getUserId(): String? = runBlocking { sessionHelper.getUserId() }

    override fun getFlowType(): String? = null
    override fun getFlowTypeSource(): String? = null
    override fun getFlowTypeMedium(): String? = null
    override fun getFlowTypeCampaign(): String? = null
    override fun getFlowTypeId(): String? = null
}
