package app.notify

/**
 * What the CRM SDK may ask the app about the device, the app and the signed-in user.
 */
interface CrmInfoProvider {
    fun getDeviceInfo(): BasicInfoContract

    fun getSessionInfo(): DeviceInfoContract

    fun getBasicInfo(): SessionInfoContract

    interface DeviceInfoContract {
        val isInForeground: Boolean

        fun getAppVersion(): String

        fun getDeviceName(): String

        fun getLocale(): String
    }

    interface SessionInfoContract {
        fun getDeviceId(): String

        fun getManufacturer(): String

        fun getModel(): String

        fun getOsVersion(): String

        fun getSdkVersion(): String
    }

    interface BasicInfoContract {
        val isUserVerified: Boolean

        fun isCurrentUser(userIdentifier: String): Boolean

        fun isDebugBuild(): Boolean

        fun getUserToken(): String

        fun isFirstFactorPending(): Boolean
    }
}
