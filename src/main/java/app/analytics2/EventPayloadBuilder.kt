/*
 * Assembles the request body for an analytics upload from live device, app and user values, the
 * newest stored event time and a saved response hash. buildPayload is the one entry point: it
 * reads every bridge afresh on each call, so nothing is cached between payloads, and it queries
 * the database through getLastEventTimestamp.
 */
package app.analytics2

import app.appinfo.AppInfo
import database.DatabaseAccess
import device.DevicePropertiesApi
import app.model2.UserInfo
import preferences.PreferenceStore
import com.valdano.xplatformanalytics.models.AnalyticRequestBody
import com.valdano.xplatformanalytics.models.AppSpecificStaticFields
import com.valdano.xplatformanalytics.models.DataMapper
import com.valdano.xplatformanalytics.models.DeviceSpecificStaticFields
import com.valdano.xplatformanalytics.models.UserSpecificStaticFields

class EventPayloadBuilder(
    private var appPropertiesBridge: UserInfo,
    private var preferenceBridge: PreferenceStore,
    private var devicePropertiesBridge: DevicePropertiesApi,
    private var knDatabaseBridge: DatabaseAccess,
    appInfo: AppInfo?
) {


    /**
     * Reads the stored hash under the key response_hash_code, and returns 0 when that preference
     * has never been written.
     */
    private fun getResponseHashCode() = preferenceBridge.getInt("response_hash_code", 0)

    // Timestamp of the newest stored event, 0 when there is none
    fun getLastEventTimestamp(): Long? =
        DataMapper().parseListForMap(
            knDatabaseBridge.rawQuery(knDatabaseBridge.getDatabaseName(), "AnalyticEvent",  arrayOf("MAX(timeStamp) as timeStamp"),
                null, null, null, null, null
            )
        )?.get(0)?.get("timeStamp")?.let {
            // A non-numeric value becomes null, and the trailing elvis turns that, or a null
            // anywhere earlier in the chain, into 0; a stored Int 1700 comes back as 1700L.
            if (it is Number) it.toLong()
            else null
        } ?: 0

    /**
     * Groups the values into the three static field sets and passes them on with the timestamp and
     * the hash; responseHashCode is given by name, while the first four arguments are positional.
     */
    fun buildPayload(): AnalyticRequestBody {
        val deviceSpecificFields = DeviceSpecificStaticFields(
            deviceId = devicePropertiesBridge.getDeviceId(),
            deviceModel = devicePropertiesBridge.getDeviceModel(),
            platform = devicePropertiesBridge.getPlatform(),
            osVersion = devicePropertiesBridge.getOsVersion(),
            networkProvider = devicePropertiesBridge.getNetworkProvider(),
            manufacturer = devicePropertiesBridge.getManufacturer(),
            latitude = devicePropertiesBridge.getLatitude(),
            longitude = devicePropertiesBridge.getLongitude(),
            deviceLocale = devicePropertiesBridge.getDeviceLocale(),
        )

        val appSpecificFields = AppSpecificStaticFields(
            appVersionCode = appPropertiesBridge.getAppVersionCode(),
            applicationLocale = appPropertiesBridge.getApplicationLocale(),
            permissions = appPropertiesBridge.getPermissions()
        )

        val userSpecificFields = UserSpecificStaticFields(userId = preferenceBridge.getUserId())

        return AnalyticRequestBody(
            userSpecificFields,
            deviceSpecificFields,
            appSpecificFields,
            getLastEventTimestamp(),
            responseHashCode = getResponseHashCode()
        )
    }
}
