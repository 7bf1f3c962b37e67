/*
 * Gathers the device and app descriptors shared by every metric in a DruidSchema batch. collect()
 * builds a fresh instance and chains twelve private fill steps. Each step copies one property from
 * a new DashContract.createDefaultConfig() result and returns the same object for the next step.
 * manufacturer and sdkVersion come from android.os.Build defaults at construction rather than from
 * a fill step.
 */
package app.metrics2

import android.os.Build
import java.util.Locale
import app.dash2.DashContract

/**
 * manufacturer is lowercased using the default locale, so mixed-case values arrive all lowercase.
 * The other nullable tags stay null until collect() fills them.
 */
data class GlobalTags(
    @com.google.gson.annotations.SerializedName("mfr") var manufacturer: String? = Build.MANUFACTURER.lowercase(Locale.getDefault()),
    @com.google.gson.annotations.SerializedName("vn") var versionName: String? = null,
    @com.google.gson.annotations.SerializedName("dm") var deviceModel: String? = null,
    @com.google.gson.annotations.SerializedName("osv") var osVersion: Int? = null,

    @com.google.gson.annotations.SerializedName("ccr") var cpuClockRateKhz: Int? = null,
    @com.google.gson.annotations.SerializedName("cpc") var cpuProcessorCount: Int? = null,
    @com.google.gson.annotations.SerializedName("drs") var deviceRamSizeKb: Int? = null,

    @com.google.gson.annotations.SerializedName("sdk") var sdkVersion: Int? = Build.VERSION.SDK_INT,
    @com.google.gson.annotations.SerializedName("aps") var appState: String? = null,
    @com.google.gson.annotations.SerializedName("dmb") var roomDatabaseSizeMb: Long? = null,
    @com.google.gson.annotations.SerializedName("umb") var userSizeMb: Long? = null,
    @com.google.gson.annotations.SerializedName("cmb") var cacheSizeMb: Long? = null,
    @com.google.gson.annotations.SerializedName("amb") var appSizeMb: Long? = null,
    @com.google.gson.annotations.SerializedName("rp") var releasePhase: String? = null

) {
    /**
     * Ignores the receiver's own values and returns a new instance, leaving the object it was
     * called on unchanged.
     */
    fun collect(): GlobalTags {
        // Each step writes a different property, so the chain order does not change the result.
        // Each step calls createDefaultConfig() again instead of sharing one result, which means
        // one collect() makes twelve such calls.
        return GlobalTags().fillDeviceRamSizeKb()
            .fillCpuProcessorCount()
            .fillAppSizeMb()
            .fillCacheSizeMb()
            .fillRoomDatabaseSizeMb()
            .fillCpuClockRateKhz()
            .fillUserSizeMb()
            .fillDeviceModel()
            .fillOsVersion()
            .fillVersionName()
            .fillAppState()
            .fillReleasePhase()
    }

    /**
     * Mutates this instance and returns it so the steps can chain. Because it is private, only
     * collect() drives it.
     */
    private fun fillVersionName(): GlobalTags {
        versionName = DashContract.createDefaultConfig().versionName
        return this
    }

    private fun fillAppState(): GlobalTags {
        appState = DashContract.createDefaultConfig().appState
        return this
    }

    /**
     * Copied as is, with no unit conversion, so the value must already be in megabytes.
     */
    private fun fillCacheSizeMb(): GlobalTags {
        cacheSizeMb = DashContract.createDefaultConfig().cacheSizeMb
        return this
    }

    private fun fillCpuClockRateKhz(): GlobalTags {
        cpuClockRateKhz = DashContract.createDefaultConfig().cpuClockRateKhz
        return this
    }

    private fun fillCpuProcessorCount(): GlobalTags {
        cpuProcessorCount = DashContract.createDefaultConfig().cpuProcessorCount
        return this
    }

    private fun fillDeviceModel(): GlobalTags {
        deviceModel = DashContract.createDefaultConfig().deviceModel
        return this
    }

    /**
     * The assignment compiles only if the config's property fits Int?. No conversion to kilobytes
     * happens here.
     */
    private fun fillDeviceRamSizeKb(): GlobalTags {
        deviceRamSizeKb = DashContract.createDefaultConfig().deviceRamSizeKb
        return this
    }

    private fun fillOsVersion(): GlobalTags {
        osVersion = DashContract.createDefaultConfig().osVersion
        return this
    }

    private fun fillReleasePhase(): GlobalTags {
        releasePhase = DashContract.createDefaultConfig().releasePhase
        return this
    }

    private fun fillRoomDatabaseSizeMb(): GlobalTags {
        roomDatabaseSizeMb = DashContract.createDefaultConfig().roomDatabaseSizeMb
        return this
    }

    private fun fillUserSizeMb(): GlobalTags {
        userSizeMb = DashContract.createDefaultConfig().userSizeMb
        return this
    }

    /**
     * Defined last but runs third in collect(); the order in which the steps are defined has no
     * effect on the chain.
     */
    private fun fillAppSizeMb(): GlobalTags {
        appSizeMb = DashContract.createDefaultConfig().appSizeMb
        return this
    }
}
