package bridge

import android.content.Context
import app.device3.DeviceInfoProvider
import app.model2.UserInfo

class AppPropertiesBridge (
    private val deviceInfoProvider: DeviceInfoProvider,
    private val context: Context,
): UserInfo {

    override fun getCode(): Int = deviceInfoProvider.versionCode()

    override fun getName(): String = deviceInfoProvider.appName()

    override fun getEmail(): String = deviceInfoProvider.email()

    /**
     * Reports false on every call, whatever the device or context state.
     */
    override fun isActive(): Boolean = false

    /**
     * Reads the current configuration on each call, so a locale change is picked up without
     * rebuilding this object.
     */
    override fun getPhone(): String {
        val locale = context.resources.configuration.locale
        return locale.displayLanguage
    }


}
