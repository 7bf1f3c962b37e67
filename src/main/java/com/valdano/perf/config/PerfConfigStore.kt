/*
 * Keeps the SDK's runtime settings in one private SharedPreferences file, with a typed getter and,
 * for most, a setter per setting. A getter returns a fixed constant when DashInitializer.context
 * is null. Otherwise it reads its key, and when the key is unset it takes the field from
 * DefaultConfigHelper's config, falling back to a hard-coded constant when that config or field is
 * null. Setters go through the private put helpers, which drop the write when there is no context.
 * The preferences handle is opened on the first access that has a context and is reused after
 * that, so DashInitializer.context must be set before any value can persist.
 */
package com.valdano.perf.config

import android.content.Context
import android.content.SharedPreferences
import app.dash2.DashInitializer

/**
 * As a Kotlin object it has one instance per process. Its only mutable field is the cached
 * preferences handle, so every caller reads and writes the same file.
 */
internal object PerfConfigStore {

  /** The store itself, for callers that reach it as PerfConfigStore.instance. */
  val instance: PerfConfigStore
    get() = this

  /**
   * Null until the first preferences access. After that it holds the handle for the rest of the
   * process, and nothing here resets it.
   */
  private var preference: SharedPreferences? = null

  // Opens the SDK preferences once and caches them for later calls
  private val Context.preferences: SharedPreferences
    get() {
      // The cache does not depend on which Context receives the call. Whichever context arrives
      // first opens the file, and later receivers get that same handle back.
      if (preference != null) {
        return preference!!
      }
      // MODE_PRIVATE limits the file to this app. The file name must stay as it is, or overrides
      // stored earlier are no longer found.
      preference = getSharedPreferences("dashSDKConfig", Context.MODE_PRIVATE)
      return preference!!
    }

  /**
   * Read only by performanceMonitoringEnabled. Without a context it returns true. With one, it
   * reads the stored key, then the config field, then true.
   */
  private val isPerfEnabledForBeta: Boolean
    get() {
      if (DashInitializer.context == null) {
        return true
      }
      return getBooleanValue("perfEnabledForBeta") {
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.perfEnabledForBeta
            ?: true
      }
    }

  /**
   * Like isPerfEnabledForBeta, the fallback here comes from the config's perfEnabledForBeta
   * field. When the key is unset, the two return the same value.
   */
  private fun isPerfEnabledForBetaFromConfig(context: Context?): Boolean {
    // This reads through the context passed in rather than DashInitializer.context. Because it
    // goes through the preferences extension, it can be the call that opens and caches the file.
    if (context == null) return true
    return context.preferences.getBoolean(
        "perfEnabledForBeta",
        DefaultConfigHelper.getInstance(context).config?.perfEnabledForBeta
            ?: true
    )
  }

  /**
   * The argument is only checked for null; the lookup itself runs through getBooleanValue and so
   * through DashInitializer.context. An unset key gives false, with no config fallback.
   */
  private fun isTestingEnabledFor(context: Context?): Boolean {
    if (context == null) return false
    return getBooleanValue("isTestingEnabled") { false }
  }

  // Declare getters

  private fun getBooleanValue(key: String, default: () -> Boolean): Boolean {
    // Every get helper follows this pattern. With no context, the default lambda is the answer.
    // Otherwise the lambda still runs before the lookup, because its result is passed in as the
    // preferences default. So each config-backed lambda calls DefaultConfigHelper.getInstance on
    // every read, even when the key is stored.
    if (DashInitializer.context == null) {
      return default()
    }
    // SharedPreferences throws ClassCastException when a key holds a value of another type. Each
    // key used in this object is written and read with a single type, and changing a key's type
    // would make existing stored values fail on read.
    return DashInitializer.context!!.preferences.getBoolean(key, default())
  }

  private fun getFloatValue(key: String, default: () -> Float): Float {
    if (DashInitializer.context == null) {
      return default()
    }
    // Float keys are read as 32-bit floats, so a sampling rate stored through putFloatValue comes
    // back with the same float precision.
    return DashInitializer.context!!.preferences.getFloat(key, default())
  }

  private fun getIntValue(key: String, default: () -> Int): Int {
    if (DashInitializer.context == null) {
      return default()
    }
    return DashInitializer.context!!.preferences.getInt(key, default())
  }

  private fun getLongValue(key: String, default: () -> Long): Long {
    if (DashInitializer.context == null) {
      return default()
    }
    return DashInitializer.context!!.preferences.getLong(key, default())
  }

  private fun getStringValue(key: String, default: () -> String): String {
    if (DashInitializer.context == null) {
      return default()
    }
    // The elvis turns the platform-typed result into a non-null String. If it ever applies,
    // default is evaluated a second time.
    return DashInitializer.context!!.preferences.getString(key, default()) ?: default()
  }

  private fun getStringSetValue(key: String, default: () -> Set<String>): Set<String> {
    if (DashInitializer.context == null) {
      return default()
    }
    // The returned set may be the instance held inside SharedPreferences, so callers should treat
    // it as read-only and store changes through putStringSetValue.
    return DashInitializer.context!!.preferences.getStringSet(key, default()) ?: default()
  }

  // Common setters

  private fun putBooleanValue(key: String, value: Boolean) {
    // With no context, writes are silently dropped rather than queued. A value set before
    // DashInitializer.context exists is lost, and later reads see the config or constant fallback.
    if (DashInitializer.context == null) {
      return
    }
    // apply updates the in-memory map at once, so the next getter sees the new value. The disk
    // write happens in the background and reports no failure to this code.
    DashInitializer.context!!.preferences.edit().putBoolean(key, value).apply()
  }

  private fun putFloatValue(key: String, value: Float) {
    if (DashInitializer.context == null) {
      return
    }
    DashInitializer.context!!.preferences.edit().putFloat(key, value).apply()
  }

  private fun putIntValue(key: String, value: Int) {
    if (DashInitializer.context == null) {
      return
    }
    DashInitializer.context!!.preferences.edit().putInt(key, value).apply()
  }

  private fun putLongValue(key: String, value: Long) {
    if (DashInitializer.context == null) {
      return
    }
    DashInitializer.context!!.preferences.edit().putLong(key, value).apply()
  }

  private fun putStringValue(key: String, value: String) {
    if (DashInitializer.context == null) {
      return
    }
    DashInitializer.context!!.preferences.edit().putString(key, value).apply()
  }

  private fun putStringSetValue(key: String, value: Set<String>) {
    if (DashInitializer.context == null) {
      return
    }
    DashInitializer.context!!.preferences.edit().putStringSet(key, value).apply()
  }

  // Common Functions

  private fun getBuildTrackOrDefault(context: Context?): String {
    // The argument is only checked for null; the stored value is read through
    // DashInitializer.context. So a non-null argument while the SDK context is null still yields
    // UNDEFINED.
    if (context == null) return "UNDEFINED"
    return getStringValue("buildTrack") { "UNDEFINED" }
  }

  /**
   * The checks run in a fixed order: the testing flag, then a beta track with the beta switch on,
   * then the stored or configured performanceMonitoringEnabled flag, defaulting to false. Example:
   * with buildTrack "APP_BETA" and no stored or configured perfEnabledForBeta, step two returns
   * true. With buildTrack "release", step three decides.
   */
  fun isPerformanceMonitoringEnabledFor(context: Context?): Boolean {
    if (context == null) return false
    // Return true if we are testing
    if (isTestingEnabledFor(context)) return true

    // Return true for beta build if its enabled
    if (getBuildTrackOrDefault(context).contains("BETA")
      && isPerfEnabledForBetaFromConfig(context)
    ) return true

    // Otherwise get from config
    return context.preferences.getBoolean(
        "performanceMonitoringEnabled",
        DefaultConfigHelper.getInstance(context).config?.performanceMonitoringEnabled
            ?: false
    )
  }

  // Gauges
  val isGaugeCollectionEnabled: Boolean
    get() {
      // Each config-backed getter below repeats this shape. Its null-context constant equals its
      // final fallback after the config lookup, so having no context gives the same result as
      // having a context with no stored key and no config.
      if (DashInitializer.context == null) {
        return false
      }
      return getBooleanValue("gaugeCollectionEnabled") {
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.gaugeCollectionEnabled
            ?: false
      }
    }

  fun setGaugeCollectionEnabled(value: Boolean) {
    // Once written, the stored value shadows the config field from then on. Nothing in this object
    // removes a key, so later config changes stop showing for that setting.
    putBooleanValue("gaugeCollectionEnabled", value)
  }

  val memoryCaptureFrequencyForegroundMs: Long
    get() {
      if (DashInitializer.context == null) {
        return 0
      }
      return getLongValue("memoryCaptureFrequencyForegroundMs") {
        // A null config or a null dashConfigGauges both end at 0 through the safe-call chain.
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.dashConfigGauges?.memoryCaptureFrequencyForegroundMs
            ?: 0
      }
    }

  fun setMemoryCaptureFrequencyForegroundMs(value: Long) {
    putLongValue("memoryCaptureFrequencyForegroundMs", value)
  }

  val memoryCaptureFrequencyBackgroundMs: Long
    get() {
      if (DashInitializer.context == null) {
        return 0
      }
      return getLongValue("memoryCaptureFrequencyBackgroundMs") {
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.dashConfigGauges?.memoryCaptureFrequencyBackgroundMs
            ?: 0
      }
    }

  fun setMemoryCaptureFrequencyBackgroundMs(value: Long) {
    putLongValue("memoryCaptureFrequencyBackgroundMs", value)
  }

  val cpuCaptureFrequencyForegroundMs: Long
    get() {
      if (DashInitializer.context == null) {
        return 0
      }
      return getLongValue("cpuCaptureFrequencyForegroundMs") {
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.dashConfigGauges?.cpuCaptureFrequencyForegroundMs
            ?: 0
      }
    }

  fun setCpuCaptureFrequencyForegroundMs(value: Long) {
    putLongValue("cpuCaptureFrequencyForegroundMs", value)
  }

  val cpuCaptureFrequencyBackgroundMs: Long
    get() {
      if (DashInitializer.context == null) {
        return 0
      }
      return getLongValue("cpuCaptureFrequencyBackgroundMs") {
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.dashConfigGauges?.cpuCaptureFrequencyBackgroundMs
            ?: 0
      }
    }

  fun setCpuCaptureFrequencyBackgroundMs(value: Long) {
    putLongValue("cpuCaptureFrequencyBackgroundMs", value)
  }

  fun setPerformanceMonitoringEnabled(value: Boolean) {
    putBooleanValue("performanceMonitoringEnabled", value)
  }

  val performanceMonitoringEnabled: Boolean
    get() {
      // buildTrack is read once, through getBuildTrackOrDefault. Without a context it is
      // UNDEFINED, so the beta branch is skipped.
      val buildTrack = buildTrack
      // The && short-circuits, so isPerfEnabledForBeta and its config lookup run only for a track
      // containing BETA. The beta check comes before the testing check here, the reverse of
      // isPerformanceMonitoringEnabledFor.
      return if (buildTrack.contains("BETA") && isPerfEnabledForBeta) {
        true
      } else (
          if (DashInitializer.context == null) {
            // This branch is reached only when the track lacks BETA or the beta switch is off.
            // Without a context the track is always UNDEFINED, so a null context yields false
            // here.
            false
          } else (
              if (isTestingEnabledFor(DashInitializer.context)) {
                true
              } else {
                // The general flag: stored key first, then the config's
                // performanceMonitoringEnabled, then false.
                getBooleanValue("performanceMonitoringEnabled") {
                  DefaultConfigHelper.getInstance(
                      DashInitializer.context!!).config?.performanceMonitoringEnabled
                      ?: false
                }
              })
          )
    }

  /**
   * False when there is no context or the key was never set.
   */
  val isTestingEnabled: Boolean
    get() = isTestingEnabledFor(DashInitializer.context)

  fun setTestingEnabled(value: Boolean) {
    putBooleanValue("isTestingEnabled", value)
  }

  fun setPerfEnabledForBeta(value: Boolean) {
    putBooleanValue("perfEnabledForBeta", value)
  }

  val versionCode: Int
    get() {
      if (DashInitializer.context == null) {
        return 0
      }
      // Has no config fallback; an unset key reads as 0.
      return getIntValue("versionCode") { 0 }
    }

  fun setVersionCode(value: Int) {
    putIntValue("versionCode", value)
  }

  val traceSamplingRate: Float
    get() {
      if (DashInitializer.context == null) {
        return 0f
      }
      return getFloatValue("traceSamplingRate") {
        // Fallback chain: stored key, then config.dashConfigTrace.traceSamplingRate, then 0f.
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.dashConfigTrace?.traceSamplingRate
            ?: 0f
      }
    }

  fun setTraceSamplingRate(value: Float) {
    putFloatValue("traceSamplingRate", value)
  }

  val networkRequestSamplingRate: Float
    get() {
      if (DashInitializer.context == null) {
        return 0f
      }
      return getFloatValue("networkRequestSamplingRate") {
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.dashConfigNetwork?.networkRequestSamplingRate
            ?: 0f
      }
    }

  fun setNetworkRequestSamplingRate(value: Float) {
    putFloatValue("networkRequestSamplingRate", value)
  }

  val shouldNetworkCaptureGauge: Boolean
    get() {
      if (DashInitializer.context == null) {
        return false
      }
      return getBooleanValue("shouldNetworkCaptureGauge") {
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.dashConfigNetwork?.shouldNetworkCaptureGauge
            ?: false
      }
    }

  fun setShouldNetworkCaptureGauge(value: Boolean) {
    putBooleanValue("shouldNetworkCaptureGauge", value)
  }

  val isShouldSendDeviceModel: Boolean
    get() {
      if (DashInitializer.context == null) {
        return false
      }
      return getBooleanValue("shouldSendDeviceModel") {
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.shouldSendDeviceModel
            ?: false
      }
    }

  fun setShouldSendDeviceModel(value: Boolean) {
    putBooleanValue("shouldSendDeviceModel", value)
  }

  val sessionGaugeSamplingRate: Float
    get() {
      if (DashInitializer.context == null) {
        return 0f
      }
      return getFloatValue("sessionGaugeSamplingRate") {
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.dashConfigSession?.sessionGaugeSamplingRate
            ?: 0f
      }
    }

  fun setSessionGaugeSamplingRate(value: Float) {
    putFloatValue("sessionGaugeSamplingRate", value)
  }

  val dbQuerySamplingRate: Float
    get() {
      if (DashInitializer.context == null) {
        return 0f
      }
      return getFloatValue("dbQuerySamplingRate") {
        // The stored key is dbQuerySamplingRate, but the config fallback comes from dashConfigDB's
        // dbEventSamplingRate field.
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.dashConfigDB?.dbEventSamplingRate
            ?: 0f
      }
    }

  fun setDbQuerySamplingRate(value: Float) {
    putFloatValue("dbQuerySamplingRate", value)
  }

  val sessionMaxDurationMinutes: Long
    get() {
      if (DashInitializer.context == null) {
        return 3
      }
      // Unlike the zero defaults above, this falls back to 3 both without a context and when the
      // config lacks the field.
      return getLongValue("sessionMaxDurationMinutes") {
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.dashConfigSession?.sessionMaxDurationMinutes
            ?: 3
      }
    }

  fun setSessionMaxDurationMinutes(value: Long) {
    putLongValue("sessionMaxDurationMinutes", value)
  }

  val batchSize: Int
    get() {
      if (DashInitializer.context == null) {
        return 20
      }
      return getIntValue("batchSize") {
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.dashBatchman?.batchSize
            ?: 20
      }
    }

  fun setBatchSize(value: Int) {
    putIntValue("batchSize", value)
  }

  val batchWaitPeriod: Long
    get() {
      if (DashInitializer.context == null) {
        return 90000
      }
      return getLongValue("batchWaitPeriod") {
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.dashBatchman?.batchWaitPeriod
            ?: 90000
      }
    }

  fun setBatchWaitPeriod(value: Long) {
    putLongValue("batchWaitPeriod", value)
  }

  val maxQueueSize: Int
    get() {
      if (DashInitializer.context == null) {
        return 30
      }
      return getIntValue("maxQueueSize") {
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.dashBatchman?.maxQueueSize
            ?: 30
      }
    }

  fun setMaxQueueSize(value: Int) {
    putIntValue("maxQueueSize", value)
  }

  val trimToSize: Int
    get() {
      if (DashInitializer.context == null) {
        return 20
      }
      return getIntValue("trimToSize") {
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.dashBatchman?.trimToSize
            ?: 20
      }
    }

  fun setTrimToSize(value: Int) {
    putIntValue("trimToSize", value)
  }

  val dbProfileThreshold: Int
    get() {
      if (DashInitializer.context == null) {
        return 50
      }
      return getIntValue("dbProfileThreshold") {
        // Stored under dbProfileThreshold, with the fallback taken from
        // vaultConfig.vaultProfileThreshold.
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.vaultConfig?.vaultProfileThreshold
            ?: 50
      }
    }

  fun setDbProfileThreshold(value: Int) {
    putIntValue("dbProfileThreshold", value)
  }

  val isDbProfileEnabled: Boolean
    get() {
      if (DashInitializer.context == null) {
        return false
      }
      return getBooleanValue("dbProfileEnabled") {
        // Stored under dbProfileEnabled, with the fallback taken from
        // vaultConfig.vaultProfileEnabled.
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.vaultConfig?.vaultProfileEnabled
            ?: false
      }
    }

  fun setDbProfileEnabled(value: Boolean) {
    putBooleanValue("dbProfileEnabled", value)
  }

  fun setAppName(prefix: String) {
    // The argument is stored under the appName key and read back by getAppName.
    putStringValue("appName", prefix)
  }

  /** Without a context, reads give "" and writes are dropped. */
  var screenTraceTrimAfterPrefix: String
    get() {
      if (DashInitializer.context == null) {
        return ""
      }
      return getStringValue("screenTraceTrimAfterPrefix") { "" }
    }
    set(prefix) {
      putStringValue("screenTraceTrimAfterPrefix", prefix)
    }

  fun getAppName(): String {
    // There is no separate null-context check here; getStringValue already returns UNDEFINED in
    // that case, the same as when the key is unset.
    return getStringValue("appName") { "UNDEFINED" }
  }

  val trimAfter: Set<String>
    get() {
      if (DashInitializer.context == null) {
        return emptySet()
      }
      return getStringSetValue("trimAfter") {
        // The fallback comes from the config's trimAfterEndPoints under dashConfigNetwork, while
        // the stored key is trimAfter.
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.dashConfigNetwork?.trimAfterEndPoints
            ?: emptySet()
      }
    }

  fun setTrimAfter(trimAfter: Set<String>) {
    putStringSetValue("trimAfter", trimAfter)
  }

  fun setFrozenFrameTime(value: Long) {
    putLongValue("frozenFrameTime", value)
  }

  val frozenFrameTime: Long
    get() {
      if (DashInitializer.context == null) {
        return 700
      }
      return getLongValue("frozenFrameTime") {
        // The fallback comes from config.frameTime, then 700.
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.frameTime?.frozenFrameTime
            ?: 700
      }
    }

  fun setSlowFrameTime(value: Long) {
    putLongValue("slowFrameTime", value)
  }

  val slowFrameTime: Long
    get() {
      if (DashInitializer.context == null) {
        return 15
      }
      return getLongValue("slowFrameTime") {
        // The fallback comes from config.frameTime, then 15.
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.frameTime?.slowFrameTime
            ?: 15
      }
    }

  fun setConfiguredTenants(configuredTenants: Set<String>) {
    putStringSetValue("configuredTenants", configuredTenants)
  }

  val configuredTenants: Set<String>
    get() {
      if (DashInitializer.context == null) {
        return emptySet()
      }
      return getStringSetValue("configuredTenants") {
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.tenantConfig?.configuredTenants
            ?: emptySet()
      }
    }

  fun setDbQueueSize(value: Int) {
    putIntValue("dbQueueSize", value)
  }

  val dbQueueSize: Int
    get() {
      if (DashInitializer.context == null) {
        return 20
      }
      return getIntValue("dbQueueSize") {
        // The four queue-size getters share the config's maxEventQueueSize block and each falls
        // back to 20.
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.maxEventQueueSize?.dbQueueSize
            ?: 20
      }
    }

  fun setTraceQueueSize(value: Int) {
    putIntValue("traceQueueSize", value)
  }

  val traceQueueSize: Int
    get() {
      if (DashInitializer.context == null) {
        return 20
      }
      return getIntValue("traceQueueSize") {
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.maxEventQueueSize?.traceQueueSize
            ?: 20
      }
    }

  fun setGaugeQueueSize(value: Int) {
    putIntValue("gaugeQueueSize", value)
  }

  val gaugeQueueSize: Int
    get() {
      if (DashInitializer.context == null) {
        return 20
      }
      return getIntValue("gaugeQueueSize") {
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.maxEventQueueSize?.gaugeQueueSize
            ?: 20
      }
    }

  fun setNetworkQueueSize(value: Int) {
    putIntValue("networkQueueSize", value)
  }

  val networkQueueSize: Int
    get() {
      if (DashInitializer.context == null) {
        return 20
      }
      return getIntValue("networkQueueSize") {
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.maxEventQueueSize?.networkQueueSize
            ?: 20
      }
    }

  fun setRatePerMinute(value: Long) {
    // Write-only within this object: no getter here reads ratePerMinute or burstCapacity.
    putLongValue("ratePerMinute", value)
  }

  fun setBurstCapacity(value: Long) {
    putLongValue("burstCapacity", value)
  }

  fun setFgTraceRateLimitCapacity(value: Long) {
    putLongValue("fgTraceRateLimitCapacity", value)
  }

  val fgTraceRateLimitCapacity: Long
    get() {
      if (DashInitializer.context == null) {
        return 100
      }
      return getLongValue("fgTraceRateLimitCapacity") {
        // Foreground limits come from rateLimiter.foreground. Capacities fall back to 100 and the
        // Sec values to 50.
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.rateLimiter?.foreground?.fgTraceRateLimitCapacity
            ?: 100
      }
    }

  fun setFgNetworkRateLimitCapacity(value: Long) {
    putLongValue("fgNetworkRateLimitCapacity", value)
  }

  val fgNetworkRateLimitCapacity: Long
    get() {
      if (DashInitializer.context == null) {
        return 100
      }
      return getLongValue("fgNetworkRateLimitCapacity") {
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.rateLimiter?.foreground?.fgNetworkRateLimitCapacity
            ?: 100
      }
    }

  fun setFgDBRateLimitCapacity(value: Long) {
    putLongValue("fgDBRateLimitCapacity", value)
  }

  val fgDBRateLimitCapacity: Long
    get() {
      if (DashInitializer.context == null) {
        return 100
      }
      return getLongValue("fgDBRateLimitCapacity") {
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.rateLimiter?.foreground?.fgDBRateLimitCapacity
            ?: 100
      }
    }

  fun setFgTraceRateLimitSec(value: Long) {
    putLongValue("fgTraceRateLimitSec", value)
  }

  val fgTraceRateLimitSec: Long
    get() {
      if (DashInitializer.context == null) {
        return 50
      }
      return getLongValue("fgTraceRateLimitSec") {
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.rateLimiter?.foreground?.fgTraceRateLimitSec
            ?: 50
      }
    }

  fun setFgNetworkRateLimitSec(value: Long) {
    putLongValue("fgNetworkRateLimitSec", value)
  }

  val fgNetworkRateLimitSec: Long
    get() {
      if (DashInitializer.context == null) {
        return 50
      }
      return getLongValue("fgNetworkRateLimitSec") {
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.rateLimiter?.foreground?.fgNetworkRateLimitSec
            ?: 50
      }
    }

  fun setFgDBRateLimitSec(value: Long) {
    putLongValue("fgDBRateLimitSec", value)
  }

  val fgDBRateLimitSec: Long
    get() {
      if (DashInitializer.context == null) {
        return 50
      }
      return getLongValue("fgDBRateLimitSec") {
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.rateLimiter?.foreground?.fgDBRateLimitSec
            ?: 50
      }
    }

  fun setBgTraceRateLimitCapacity(value: Long) {
    putLongValue("bgTraceRateLimitCapacity", value)
  }

  val bgTraceRateLimitCapacity: Long
    get() {
      if (DashInitializer.context == null) {
        return 100
      }
      return getLongValue("bgTraceRateLimitCapacity") {
        // Background limits come from rateLimiter.background. Both capacities and Sec values fall
        // back to 100.
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.rateLimiter?.background?.bgTraceRateLimitCapacity
            ?: 100
      }
    }

  fun setBgNetworkRateLimitCapacity(value: Long) {
    putLongValue("bgNetworkRateLimitCapacity", value)
  }

  val bgNetworkRateLimitCapacity: Long
    get() {
      if (DashInitializer.context == null) {
        return 100
      }
      return getLongValue("bgNetworkRateLimitCapacity") {
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.rateLimiter?.background?.bgNetworkRateLimitCapacity
            ?: 100
      }
    }

  fun setBgDBRateLimitCapacity(value: Long) {
    putLongValue("bgDBRateLimitCapacity", value)
  }

  val bgDBRateLimitCapacity: Long
    get() {
      if (DashInitializer.context == null) {
        return 100
      }
      return getLongValue("bgDBRateLimitCapacity") {
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.rateLimiter?.background?.bgDBRateLimitCapacity
            ?: 100
      }
    }

  fun setBgTraceRateLimitSec(value: Long) {
    putLongValue("bgTraceRateLimitSec", value)
  }

  val bgTraceRateLimitSec: Long
    get() {
      if (DashInitializer.context == null) {
        return 100
      }
      return getLongValue("bgTraceRateLimitSec") {
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.rateLimiter?.background?.bgTraceRateLimitSec
            ?: 100
      }
    }

  fun setBgNetworkRateLimitSec(value: Long) {
    putLongValue("bgNetworkRateLimitSec", value)
  }

  val bgNetworkRateLimitSec: Long
    get() {
      if (DashInitializer.context == null) {
        return 100
      }
      return getLongValue("bgNetworkRateLimitSec") {
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.rateLimiter?.background?.bgNetworkRateLimitSec
            ?: 100
      }
    }

  fun setBgDBRateLimitSec(value: Long) {
    putLongValue("bgDBRateLimitSec", value)
  }

  val bgDBRateLimitSec: Long
    get() {
      if (DashInitializer.context == null) {
        return 100
      }
      return getLongValue("bgDBRateLimitSec") {
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.rateLimiter?.background?.bgDBRateLimitSec
            ?: 100
      }
    }

  fun setCoolOffDurationMs(value: Long) {
    putLongValue("coolOffDurationMs", value)
  }

  val coolOffDurationMs: Long
    get() {
      if (DashInitializer.context == null) {
        return 10000
      }
      return getLongValue("coolOffDurationMs") {
        // Falls back to 10000 from dashInternalConfig when there is no stored value.
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.dashInternalConfig?.coolOffDurationMs
            ?: 10000
      }
    }

  fun setBlacklistedEndpoints(blacklistedEndpoints: Set<String>) {
    putStringSetValue("blacklistedEndpoints", blacklistedEndpoints)
  }

  val blacklistedEndpoints: Set<String>
    get() {
      if (DashInitializer.context == null) {
        return emptySet()
      }
      return getStringSetValue("blacklistedEndpoints") {
        // Read from the config's blackListedEndpoints field, spelled differently from the stored
        // key blacklistedEndpoints.
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.dashConfigNetwork?.blackListedEndpoints
            ?: emptySet()
      }
    }

  fun setWhitelistedHosts(whitelistedHosts: Set<String>) {
    putStringSetValue("whitelistedHosts", whitelistedHosts)
  }

  val whitelistedHosts: Set<String>
    get() {
      if (DashInitializer.context == null) {
        return emptySet()
      }
      return getStringSetValue("whitelistedHosts") {
        DefaultConfigHelper.getInstance(DashInitializer.context!!).config?.dashConfigNetwork?.whitelistedHosts
            ?: emptySet()
      }
    }

  fun setBuildTrack(buildTrack: String) {
    putStringValue("buildTrack", buildTrack)
  }

  val buildTrack: String
    get() = getBuildTrackOrDefault(DashInitializer.context)

  fun incrementColdLaunchCount() {
    // Read-then-write: it reads the current count (0 if unset or without a context) and stores one
    // more. For example, a stored 4 becomes 5. Without a context the write is dropped, so the
    // count stays 0.
    setColdLaunchCount(coldLaunchCount + 1)
  }

  val coldLaunchCount: Int
    get() = getIntValue("coldLaunchCount") { 0 }

  private fun setColdLaunchCount(value: Int) {
    // Private, so only the increment and the reset change the count.
    putIntValue("coldLaunchCount", value)
  }

  fun resetColdLaunchCount() {
    // This writes 0 rather than removing the key, so later reads return 0 either way.
    setColdLaunchCount(0)
  }
}
