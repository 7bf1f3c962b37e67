package bridge

import kotlinx.coroutines.runBlocking
import preferences.PreferenceStore
import session.SessionHelper

class PreferenceBridge(
    private val sessionHelper: SessionHelper
): PreferenceStore {

    override fun getAccessToken(): String = ""

    /**
     * Blocks the calling thread until fetchSessionId returns, so avoid calling it from the main
     * thread.
     */
    override fun getSessionId(): String = runBlocking {   sessionHelper.fetchSessionId() }

    override fun getUserName(): String = ""

    override fun getEmail(): String = ""

    override fun getRegion(): String =""

    override fun getDeviceToken(): String = ""

    /**
     * Returns 0 for every key and ignores the supplied value.
     */
    override fun getInt(key: String, value: Int): Int = 0

    /** Blocks like getSessionId; empty when no user has signed in. */
    override fun getUserId(): String = runBlocking { sessionHelper.getUserId() }.orEmpty()

    // No attribution flow is stored on this side: the flow fields stay empty.
    override fun getFlowType(): String = ""

    override fun getFlowTypeSource(): String = ""

    override fun getFlowTypeMedium(): String = ""

    override fun getFlowTypeCampaign(): String = ""

    override fun getFlowTypeId(): String = ""
}
