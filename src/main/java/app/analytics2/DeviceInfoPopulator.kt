/*
 * Copies device, app and user attributes into an AnalyticsInfo, each under a fixed DeviceInfoField
 * or AppInfoField key, reading them from the device-properties, app-properties and preference
 * sources on every call.
 */
package app.analytics2

import analytics.AnalyticsInfo
import app.model2.UserInfo
import device.DevicePropertiesApi
import preferences.PreferenceStore

class DeviceInfoPopulator(
    private var appPropertiesBridge: UserInfo,
    private var preferenceBridge: PreferenceStore,
    private var devicePropertiesBridge: DevicePropertiesApi
) {
    fun populateInfo(info: AnalyticsInfo) {
        val deviceResolution = devicePropertiesBridge.getDeviceResolution()
        info.putString(DeviceInfoField.deviceId, devicePropertiesBridge.getDeviceId())
        info.putString(DeviceInfoField.osName, devicePropertiesBridge.getOsName())
        info.putString(
            DeviceInfoField.deviceManufacturer,
            devicePropertiesBridge.getDeviceManufacturer()
        )
        info.putString(DeviceInfoField.deviceModel, devicePropertiesBridge.getDeviceModel())
        // The appVersion field holds the name from UserInfo, while the numeric code is stored as
        // an Int under AppInfoField.versionCode.
        info.putString(DeviceInfoField.appVersion, appPropertiesBridge.getName())
        info.putInt(AppInfoField.versionCode, appPropertiesBridge.getCode())
        info.putString(DeviceInfoField.osVersion, devicePropertiesBridge.getOsVersion())
        // Each part of the resolution pair is converted with toInt, which drops any fraction, and
        // the two are joined with an upper-case X, so a pair of 1080.0 and 1920.0 becomes
        // "1080X1920".
        info.putString(
            DeviceInfoField.deviceResolution,
            deviceResolution.first.toInt().toString() + "X" + deviceResolution.second.toInt()
        )
        info.putString(DeviceInfoField.currentNetwork, devicePropertiesBridge.getCurrentNetwork())
        // The user id and the flow-type attribution values come from preferences, not from the
        // device.
        info.putString(DeviceInfoField.userId, preferenceBridge.getUserId())
        info.putString(DeviceInfoField.deviceLanguage, devicePropertiesBridge.getDeviceLanguage())
        info.putString(DeviceInfoField.flowType, preferenceBridge.getFlowType())
        info.putString(DeviceInfoField.flowType_source, preferenceBridge.getFlowTypeSource())
        info.putString(DeviceInfoField.flowType_medium, preferenceBridge.getFlowTypeMedium())
        info.putString(DeviceInfoField.flowType_campaign, preferenceBridge.getFlowTypeCampaign())
        info.putString(DeviceInfoField.flowType_id, preferenceBridge.getFlowTypeId())
        info.putString(DeviceInfoField.mobileDataType, devicePropertiesBridge.getMobileDataType())
        info.putString(DeviceInfoField.latitude, devicePropertiesBridge.getLatitude())
        info.putString(DeviceInfoField.longitude, devicePropertiesBridge.getLongitude())
    }
}
