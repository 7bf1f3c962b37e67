/*
 * Collects device, app and storage attributes into one mutable record. Some fields take defaults
 * from Build, the app state notifier and the config store when the object is constructed; the rest
 * stay null until withDefaults runs its chain of fill steps. Each step writes a field only if it
 * is still null and returns the same instance, so values the caller set survive and a repeat call
 * changes nothing already filled. Steps that need a context read it from DashInitializer and leave
 * their field null when none is available.
 */
package app.perf.metrics

import android.os.Build
import app.analytics5.AnalyticsReporter
import app.dash2.DashInitializer
import app.metrics.DeviceInfo
import app.metrics.StorageMetricCollector
import app.session.AppStateNotifier
import com.valdano.perf.config.PerfConfigStore
import java.util.Locale

/**
 * Default arguments are evaluated on each construction, so appState records the app state at the
 * moment the object is built, not when withDefaults runs or the field is read later.
 */
data class GlobalFields(
    var manufacturer: String? = Build.MANUFACTURER.toString()
        .lowercase(Locale.ENGLISH),
    var versionName: String? = null,
    var deviceModel: String? = null,
    var osVersion: Int? = null,
    var cpuClockRateKhz: Int? = null,
    var cpuProcessorCount: Int? = null,
    var deviceRamSizeKb: Int? = null,
    var sdkVersion: Int? = Build.VERSION.SDK_INT,
    var appState: String = AppStateNotifier.getInstance().appState.name,
    var roomDatabaseSizeMb: Long? = null,
    var userSizeMb: Long? = null,
    var cacheSizeMb: Long? = null,
    var appSizeMb: Long? = null,
    var releasePhase: String? = PerfConfigStore.buildTrack
) {
    /**
     * A builder method that ensures fields, if not set, get the default values
     */
    fun withDefaults(): GlobalFields {
        // Starts from this instance, keeping values already set. Each fill step writes only a field
        // that is still null, and steps needing a context leave it null when none is available.
        return this
            .fillDeviceRamSize()
            .fillCpuProcessorCount()
            .fillAppSizeMb()
            .fillCacheSizeMb()
            .fillRoomDatabaseSize()
            .fillCpuClockRate()
            .fillUserSize()
            .fillDeviceModel()
            .fillOsVersion()
            .fillVersionName()
    }

    private fun fillOsVersion(): GlobalFields {
        // Keeps only the major part of the release string: 14 gives 14 and 8.1.0 gives 8. A first
        // part that is not a whole number throws, is reported with the exception message, and
        // stores -1, which later calls treat as set and do not retry.
        osVersion = osVersion ?: try {
            Build.VERSION.RELEASE.toString().split(".")[0].toInt()
        } catch (e: Exception) {
            AnalyticsReporter.reportOsVersionException(
                Build.VERSION.RELEASE.toString(),
                e.message.toString()
            )
            -1
        }
        return this
    }

    private fun fillVersionName(): GlobalFields {
        versionName =
            versionName ?: DashInitializer.getContext()?.let { DashInitializer.getAppVersionInfo(it).first }
        return this
    }

    private fun fillDeviceModel(): GlobalFields {
        if (deviceModel == null) {
            // When the config store disables sending the model, the field gets the literal NA
            // instead of staying null, so later calls keep that value.
            deviceModel = if (PerfConfigStore.isShouldSendDeviceModel) {
                Build.MODEL.toString()
                    .lowercase(Locale.US)
                    .trim()
            } else {
                "NA"
            }
        }
        return this
    }

    private fun fillUserSize(): GlobalFields {
        // Storage and device figures come from per-context instances obtained with getOrCreate;
        // when no context is available the field stays null and a later call can still fill it.
        userSizeMb = userSizeMb ?: DashInitializer.getContext()?.let {
            StorageMetricCollector.getOrCreate(it).getDataSize()
        }
        return this
    }

    private fun fillCpuClockRate(): GlobalFields {
        cpuClockRateKhz =
            cpuClockRateKhz ?: DashInitializer.getContext()?.let {
                DeviceInfo.getOrCreate(it).clockTicks.toInt()
            }
        return this
    }

    private fun fillRoomDatabaseSize(): GlobalFields {
        roomDatabaseSizeMb =
            roomDatabaseSizeMb ?: DashInitializer.getContext()?.let {
                DeviceInfo.getOrCreate(it).getDatabasesSizeMb(it)
            }
        return this
    }

    private fun fillCacheSizeMb(): GlobalFields {
        cacheSizeMb = cacheSizeMb ?: DashInitializer.getContext()?.let {
            StorageMetricCollector.getOrCreate(it).getCacheSize()
        }
        return this
    }

    private fun fillAppSizeMb(): GlobalFields {
        appSizeMb = appSizeMb ?: DashInitializer.getContext()?.let {
            StorageMetricCollector.getOrCreate(it).getAppSize()
        }
        return this
    }

    private fun fillCpuProcessorCount(): GlobalFields {
        cpuProcessorCount = cpuProcessorCount ?: DashInitializer.getContext()?.let {
            DeviceInfo.getOrCreate(it).cpuCount.toInt()
        }
        return this
    }

    private fun fillDeviceRamSize(): GlobalFields {
        deviceRamSizeKb = deviceRamSizeKb ?: DashInitializer.getContext()?.let {
            DeviceInfo.getOrCreate(it).totalMemory
        }
        return this
    }
}
