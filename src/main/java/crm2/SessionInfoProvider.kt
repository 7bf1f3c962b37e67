/*
 * Answers device, session and basic info queries for the notification module. Device facts come
 * from the device info provider, and user or session facts come from the session helper.
 * Suspending lookups are wrapped in runBlocking, so those getters block the calling thread until
 * the answer arrives.
 */
package crm2

import app.auth.AuthFactor
import app.device3.DeviceInfoProvider
import app.notify.CrmInfoProvider
import session.SessionHelper
import kotlinx.coroutines.runBlocking

class SessionInfoProvider(
    private val sessionHelper: SessionHelper,
    private val deviceInfoProvider: DeviceInfoProvider,
) : CrmInfoProvider.DeviceInfoContract, CrmInfoProvider.SessionInfoContract,
    CrmInfoProvider.BasicInfoContract {

    override fun getDeviceId(): String = deviceInfoProvider.getDeviceId()

    override fun getAppVersion(): String = deviceInfoProvider.getVersionName()

    /**
     * Device name and model both return the same device model value.
     */
    override fun getDeviceName(): String = deviceInfoProvider.getModel()

    /**
     * True only when the current user id equals the given identifier.
     */
    override fun isCurrentUser(userIdentifier: String): Boolean = runBlocking { sessionHelper.currentUserId() == userIdentifier }
    override fun isDebugBuild(): Boolean = deviceInfoProvider.isDebugBuild

    /**
     * The user token getter returns the device token fetched from the device info provider.
     */
    override fun getUserToken(): String = runBlocking { deviceInfoProvider.fetchDeviceToken() }

    override fun isFirstFactorPending(): Boolean = runBlocking { sessionHelper.isFactorPending(AuthFactor.FIRST_FACTOR) }

    override fun getLocale(): String = deviceInfoProvider.getLanguage()

    override val isInForeground: Boolean get() = deviceInfoProvider.isAppInForeground()

    override fun getManufacturer(): String = deviceInfoProvider.getManufacturer()

    override fun getModel(): String = deviceInfoProvider.getModel()

    /**
     * The OS version getter returns the OS name reported by the device provider.
     */
    override fun getOsVersion(): String = deviceInfoProvider.getOsName()

    override fun getSdkVersion(): String = deviceInfoProvider.getSdkVersion()

    /** A signed-in user is verified; the push registration then goes to the user's endpoint. */
    override val isUserVerified: Boolean get() = runBlocking { sessionHelper.isSessionValid() }
}
