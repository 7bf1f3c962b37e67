package device

/**
 * The device's properties as the analytics kernel reads them (identity, hardware, locale, network,
 * location).
 */
interface DevicePropertiesApi {
    fun getDeviceId(): String
    fun getModel(): String
    fun getManufacturer(): String
    fun getLocale(): Pair<*, *>
    fun getRamSize(): String
    fun getOsVersion(): String
    fun getBrand(): String
    fun getDiskFreeSpace(): String
    fun getCarrier(): String
    fun getSerialNumber(): String
    fun getAndroidId(): String
    fun getProductName(): String
    fun getDeviceResolution(): Pair<Double, Double>
    fun getOsName(): String
    fun getDeviceManufacturer(): String
    fun getDeviceModel(): String
    fun getCurrentNetwork(): String
    fun getDeviceLanguage(): String
    fun getMobileDataType(): String
    fun getLatitude(): String
    fun getLongitude(): String
    fun getPlatform(): String
    fun getNetworkProvider(): String
    fun getDeviceLocale(): String
}
