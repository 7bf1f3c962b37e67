package bridge

import app.device3.DeviceInfoProvider
import device.DevicePropertiesApi
import mu0.u_2

class DevicePropertiesBridge(
    private val deviceInfoProvider: DeviceInfoProvider
): DevicePropertiesApi
{
    override fun getDeviceId(): String  = deviceInfoProvider.deviceId()

    override fun getModel(): String = deviceInfoProvider.productName()

    override fun getManufacturer(): String = deviceInfoProvider.manufacturer()

    override fun getLocale(): u_2<*, *> = deviceInfoProvider.locale()

    // Sizes are converted with toString only, so no unit or formatting is added.
    override fun getRamSize(): String  = deviceInfoProvider.ramSize().toString()

    override fun getOsVersion(): String  = deviceInfoProvider.osVersion()

    override fun getBrand(): String = deviceInfoProvider.brand()

    override fun getDiskFreeSpace(): String = deviceInfoProvider.diskFreeSpace().toString()

    override fun getCarrier(): String = deviceInfoProvider.carrier()

    // A null serial number becomes an empty string, keeping the non-null String return type.
    override fun getSerialNumber(): String = deviceInfoProvider.serialNumber().orEmpty()

    override fun getAndroidId(): String  = deviceInfoProvider.androidId()

    override fun getProductName(): String = deviceInfoProvider.model()
}
