/*
 * Adapts a DeviceInfoProvider to the DeviceInfoSource interface by passing each call straight to
 * one provider method, so every value comes from that provider and nothing is cached or changed
 * here.
 */
package app.config6

import android.content.Context
import android.graphics.Point
import app.device3.DeviceInfoProvider
import config.DeviceInfoSource

class DeviceInfoSourceImpl(private val deviceInfoProvider: DeviceInfoProvider) : DeviceInfoSource {
    override fun getDeviceId(): String = deviceInfoProvider.getDeviceId()
    override fun getDeviceModel(): String = deviceInfoProvider.getModel()
    /**
     * The OS version reported here is the provider's SDK version string.
     */
    override fun getOsVersion(): String = deviceInfoProvider.getSdkVersion()
    override fun getScreenSize(): Point = deviceInfoProvider.getScreenSize()
    override fun getInstallationId(): String = deviceInfoProvider.getInstallationId()
    override fun getManufacturer(): String = deviceInfoProvider.getManufacturer()
    /**
     * The context argument is ignored and the fingerprint comes from the provider alone.
     */
    override fun getBuildFingerprint(context: Context): String = deviceInfoProvider.getBuildFingerprint()
    /**
     * Returns the same value as getDeviceId, and the context is not used.
     */
    override fun getAndroidId(context: Context): String = deviceInfoProvider.getDeviceId()
}
