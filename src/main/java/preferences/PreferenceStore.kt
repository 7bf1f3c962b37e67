package preferences

/** The app's stored user and session values as the analytics kernel reads them. */
interface PreferenceStore {
    fun getAccessToken(): String
    fun getSessionId(): String
    fun getUserName(): String
    fun getEmail(): String
    fun getRegion(): String
    fun getDeviceToken(): String
    fun getInt(key: String, value: Int): Int
    fun getUserId(): String
    fun getFlowType(): String
    fun getFlowTypeSource(): String
    fun getFlowTypeMedium(): String
    fun getFlowTypeCampaign(): String
    fun getFlowTypeId(): String
}
