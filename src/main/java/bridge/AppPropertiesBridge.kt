/*
 * Answers the UserInfo queries from a DeviceInfoProvider and the Context's resource configuration.
 * The email and active flag are fixed values: an empty string and false.
 */
package bridge

import android.content.Context
import app.device3.DeviceInfoProvider
import app.model2.UserInfo

class AppPropertiesBridge (
    private val deviceInfoProvider: DeviceInfoProvider,
    private val context: Context,
): UserInfo {

    override fun getCode(): Int = deviceInfoProvider.getVersionCode()

    override fun getName(): String = deviceInfoProvider.getVersionName()

    override fun getEmail(): String = ""

    override fun isActive(): Boolean = false

    /**
     * Returns the name of the configuration locale's language, worded in the default locale, such
     * as "English".
     */
    override fun getPhone(): String {
        val locale = context.resources.configuration.locale
        return locale.displayLanguage
    }

    override fun getAppVersionCode(): Int = deviceInfoProvider.getVersionCode()

    /**
     * Takes the first entry of the configuration's locale list. Locale.toString joins language and
     * country, for example "en_US".
     */
    override fun getApplicationLocale(): String = context.resources.configuration.locales[0].toString()

    override fun getPermissions(): String = deviceInfoProvider.getGrantedPermissions()
}
