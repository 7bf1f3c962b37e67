package app.session

/**
 * The analytics settings: which providers are on, whether non-transactional events go out, the
 * batch size and wait, and the user and attribution flow that every event carries.
 */
interface SessionConfig {
    val isFoxtrotAnalyticsEnabled: Boolean
    val isKnAnalyticEnabled: Boolean
    fun isDropped(): Boolean
    fun getSessionSettings(): Int
    fun getNetworkSettings(): Long
    fun getUserId(): String?
    fun getFlowType(): String?
    fun getFlowTypeSource(): String?
    fun getFlowTypeMedium(): String?
    fun getFlowTypeCampaign(): String?
    fun getFlowTypeId(): String?
}
