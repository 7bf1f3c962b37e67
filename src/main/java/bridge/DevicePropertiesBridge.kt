/*
 * Answers DevicePropertiesApi queries mostly by forwarding to a DeviceInfoProvider, with a few
 * values read straight from Build, the Java runtime, StatFs and the default Locale. Several pairs
 * share one source: getDeviceId and getAndroidId, getModel and getDeviceModel, getManufacturer and
 * getDeviceManufacturer, and getCurrentNetwork and getMobileDataType. Numeric sizes come back as
 * decimal strings.
 */
package bridge

import android.os.Build
import android.os.Environment
import android.os.StatFs
import app.device3.DeviceInfoProvider
import device.DevicePropertiesApi
import java.util.Locale

class DevicePropertiesBridge(
    private val deviceInfoProvider: DeviceInfoProvider
): DevicePropertiesApi
{
    override fun getDeviceId(): String  = deviceInfoProvider.getDeviceId()

    override fun getModel(): String = deviceInfoProvider.getModel()

    override fun getManufacturer(): String = deviceInfoProvider.getManufacturer()

    // The first element is the provider's language and the second its country code.
    override fun getLocale(): Pair<*, *> = Pair(deviceInfoProvider.getLanguage(), deviceInfoProvider.getCountryCode())

    // Runtime.maxMemory is the largest heap the JVM will try to use, in bytes; a 256 MB limit
    // gives "268435456".
    override fun getRamSize(): String  = Runtime.getRuntime().maxMemory().toString()

    override fun getOsVersion(): String  = deviceInfoProvider.getSdkVersion()

    override fun getBrand(): String = Build.BRAND

    // Counts the bytes available to the app on the filesystem holding the data directory.
    override fun getDiskFreeSpace(): String = StatFs(Environment.getDataDirectory().path).availableBytes.toString()

    // A null operator name from the provider becomes "", as in getNetworkProvider.
    override fun getCarrier(): String = deviceInfoProvider.getNetworkOperatorName().orEmpty()

    override fun getSerialNumber(): String = deviceInfoProvider.getDeviceUuid().orEmpty()

    override fun getAndroidId(): String  = deviceInfoProvider.getDeviceId()

    override fun getProductName(): String = Build.PRODUCT

    // The screen size's x and y become doubles, so 1080 by 2400 gives Pair(1080.0, 2400.0).
    override fun getDeviceResolution(): Pair<Double, Double> =
        deviceInfoProvider.getScreenSize().let { Pair(it.x.toDouble(), it.y.toDouble()) }

    override fun getOsName(): String = deviceInfoProvider.getOsName()

    override fun getDeviceManufacturer(): String = deviceInfoProvider.getManufacturer()

    override fun getDeviceModel(): String = deviceInfoProvider.getModel()

    override fun getCurrentNetwork(): String = deviceInfoProvider.getConnectionType()

    override fun getDeviceLanguage(): String = deviceInfoProvider.getLanguage()

    override fun getMobileDataType(): String = deviceInfoProvider.getConnectionType()

    // No location is read here: the coordinates stay empty.
    override fun getLatitude(): String = ""

    override fun getLongitude(): String = ""

    override fun getPlatform(): String = "Android"

    override fun getNetworkProvider(): String = deviceInfoProvider.getNetworkOperatorName().orEmpty()

    // Reads the JVM default locale rather than the provider's values, for example "en_US".
    override fun getDeviceLocale(): String = Locale.getDefault().toString()
}
