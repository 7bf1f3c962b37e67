package account.profile

import api.model.MobileDetails
import app.device3.DeviceInfoProvider
import app.remoteconfig.UserConfig
import app.thread.TaskExecutor
import kotlinx.coroutines.withContext

class UserProfileRepository(
    private val userConfig: UserConfig,
    private val deviceInfoProvider: DeviceInfoProvider
) {

    /**
     * Builds the [MobileDetails] from the user config and the device info on
     * [TaskExecutor.heavyTaskContext].
     */
    suspend fun buildProfile(): MobileDetails {
        // Every config and device read happens inside the heavy-task context. The caller resumes
        // only after all of them finish.
        return withContext(TaskExecutor.heavyTaskContext) {
            // Values are read once per call, so airplane mode and ad id are a snapshot
            // taken at build time.
            MobileDetails(
                phoneNumber = userConfig.loadPhoneNumber(),
                deviceId = deviceInfoProvider.getDeviceUuid(),
                operatingSystem = deviceInfoProvider.getOsName(),
                deviceManufacturer = deviceInfoProvider.getManufacturer(),
                osVersion = deviceInfoProvider.getSdkVersion(),
                buildVersion = deviceInfoProvider.getVersionName(),
                type = deviceInfoProvider.getModel(),
                googleAdId = deviceInfoProvider.fetchAdvertisingId(),
                timeZone = deviceInfoProvider.getTimeZone(),
                countryCode = deviceInfoProvider.getCountryCode(),
                airplaneEnabled = deviceInfoProvider.isAirplaneModeOn()
            )
        }
    }
}
