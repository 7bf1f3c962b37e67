/*
 * Persists notification settings, counters, a token string, a string set and one converted object
 * as entries of one SharedPreferences file. The public suspend get, put, contains and remove
 * methods hop to the IO context and hand off to private read and set helpers, each bound to one
 * literal key and a fixed default. They all go through the lazily cached sharedPreferences
 * instance. The pointers entry also needs subsystemPointersConverter assigned first. Because the
 * read helpers return the default for a missing key, the contains methods are the only way to tell
 * an unset entry from one that holds the default.
 */
package com.valdano.galvoza.core.datasource.config

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.withContext
import app.thread.TaskExecutor

/**
 * Typed store over the private "crm_notification" preferences file. Suspend accessors switch to
 * TaskExecutor.ioContext, because the first read blocks until the file has loaded. Every write
 * uses apply(), so the new value is visible in memory at once but reaches disk later; a process
 * kill right after a put or remove can lose it.
 */
class CrmNotificationPreference(context: Context) :
    QuietHoursConfig() {

  /**
   * Only the application context is kept, so an Activity passed to the constructor is not held for
   * the lifetime of this store.
   */
  private val context: Context =
      context.applicationContext


  /**
   * Must be assigned before any pointers get or put, because reading an unassigned lateinit
   * property throws UninitializedPropertyAccessException. Only the pointers read and write helpers
   * use it.
   */
  lateinit var subsystemPointersConverter: GsonValueStore<BullhornSubsystemPointers>

  /**
   * Backing field for sharedPreferences. It stays unassigned until the first access through that
   * getter.
   */
  private lateinit var preference: SharedPreferences


  // Opened on first use and cached afterwards
  internal val sharedPreferences: SharedPreferences
    get() = if (::preference.isInitialized) preference
        else context.getSharedPreferences("crm_notification", Context.MODE_PRIVATE).also {
          // Caching lets later calls skip the lookup. If two threads race on first use,
          // getSharedPreferences returns one instance per file name within a process, so both end
          // with the same object.
          preference = it
        }

  /**
   * Wraps the private setter so that the edit, and a first file load if one is still pending, run
   * on the IO context rather than on the caller's dispatcher.
   */
  suspend fun putSwEndTimeSecs(value: Long) = withContext(TaskExecutor.ioContext) {
    setSwEndTimeSecs(value)
  }

  suspend fun putSwStartTimeSecs(value: Long) = withContext(TaskExecutor.ioContext) {
    setSwStartTimeSecs(value)
  }

  /**
   * Unlike the other put methods this one is not suspend, so the write and any first file load run
   * on the calling thread. It also needs subsystemPointersConverter assigned beforehand.
   */
  fun putBullhornSubsystemPointers(bullhornSubsystemPointers: BullhornSubsystemPointers) =
      setBullhornSubsystemPointers(bullhornSubsystemPointers)

  /**
   * Each contains method reports whether the key was ever stored, whatever its value. After
   * removeAllMessagesRestoredAsync this turns false, even though getAllMessagesRestored returns
   * false both before and after if false was stored.
   */
  suspend fun containsAllMessagesRestored(): Boolean = withContext(TaskExecutor.ioContext) {
    sharedPreferences.contains("all_messages_restored")
  }

  suspend fun containsAllowDeferredNotifsOnTray(): Boolean = withContext(TaskExecutor.ioContext) {
    sharedPreferences.contains("allow_deferred_notifs_on_tray")
  }

  suspend fun containsBullhornSubsystemPointers(): Boolean = withContext(TaskExecutor.ioContext) {
    sharedPreferences.contains("bullhorn_subsystem_pointers")
  }

  suspend fun containsCoolOffWindowEnabled(): Boolean = withContext(TaskExecutor.ioContext) {
    sharedPreferences.contains("cool_off_window_enabled")
  }

  suspend fun containsCoolOffWindowInMins(): Boolean = withContext(TaskExecutor.ioContext) {
    sharedPreferences.contains("cool_off_window_in_mins")
  }

  suspend fun containsDailyGlobalLimit(): Boolean = withContext(TaskExecutor.ioContext) {
    sharedPreferences.contains("daily_global_limit")
  }

  suspend fun containsDailyGlobalLimitEnabled(): Boolean = withContext(TaskExecutor.ioContext) {
    sharedPreferences.contains("daily_global_limit_enabled")
  }

  suspend fun containsDailyRateLimitedNotifPostedCount(): Boolean = withContext(TaskExecutor.ioContext) {
    sharedPreferences.contains("daily_rate_limited_notif_posted_count")
  }

  suspend fun containsFcmToken(): Boolean = withContext(TaskExecutor.ioContext) {
    sharedPreferences.contains("fcm_token")
  }

  suspend fun containsIsFirstBullhornSyncComplete(): Boolean = withContext(TaskExecutor.ioContext) {
    sharedPreferences.contains("is_first_bullhorn_sync_complete")
  }

  suspend fun containsLastDbDataEvaluateAppVersion(): Boolean = withContext(TaskExecutor.ioContext) {
    sharedPreferences.contains("last_db_data_evaluate_app_version")
  }

  suspend fun containsLastFcmTokenAppVersion(): Boolean = withContext(TaskExecutor.ioContext) {
    sharedPreferences.contains("last_fcm_token_app_version")
  }

  /**
   * Remove methods use apply(), so the key is gone from memory when the call returns but the disk
   * write happens later. A following contains call already sees false.
   */
  suspend fun removeAllMessagesRestoredAsync() = withContext(TaskExecutor.ioContext) {
    sharedPreferences.edit().remove("all_messages_restored").apply()
  }

  suspend fun containsLastRateLimitedNotifPostedMillis(): Boolean = withContext(TaskExecutor.ioContext) {
    sharedPreferences.contains("last_rate_limited_notif_posted_millis")
  }

  suspend fun removeBullhornSubsystemPointersAsync() = withContext(TaskExecutor.ioContext) {
    sharedPreferences.edit().remove("bullhorn_subsystem_pointers").apply()
  }

  suspend fun containsSwEndTimeSecs(): Boolean = withContext(TaskExecutor.ioContext) {
    sharedPreferences.contains("sw_end_time_secs")
  }

  suspend fun removeDailyRateLimitedNotifPostedCountAsync() = withContext(TaskExecutor.ioContext) {
    sharedPreferences.edit().remove("daily_rate_limited_notif_posted_count").apply()
  }

  suspend fun containsSwStartTimeSecs(): Boolean = withContext(TaskExecutor.ioContext) {
    sharedPreferences.contains("sw_start_time_secs")
  }

  suspend fun removeIsFirstBullhornSyncCompleteAsync() = withContext(TaskExecutor.ioContext) {
    sharedPreferences.edit().remove("is_first_bullhorn_sync_complete").apply()
  }

  suspend fun getAllMessagesRestored(): Boolean = withContext(TaskExecutor.ioContext) {
    readAllMessagesRestored()
  }

  suspend fun removeLastRateLimitedNotifPostedMillisAsync() = withContext(TaskExecutor.ioContext) {
    sharedPreferences.edit().remove("last_rate_limited_notif_posted_millis").apply()
  }

  /**
   * Returns true when the key is absent, unlike the other boolean getters here, which default to
   * false.
   */
  suspend fun getAllowDeferredNotifsOnTray(): Boolean = withContext(TaskExecutor.ioContext) {
    readAllowDeferredNotifsOnTray()
  }

  /**
   * The converter receives null when the key was never stored. What comes back in that case
   * depends on GsonValueStore.
   */
  suspend fun getBullhornSubsystemPointers(): BullhornSubsystemPointers = withContext(TaskExecutor.ioContext) {
    readBullhornSubsystemPointers()
  }

  suspend fun getCoolOffWindowEnabled(): Boolean = withContext(TaskExecutor.ioContext) {
    readCoolOffWindowEnabled()
  }

  suspend fun getCoolOffWindowInMins(): Int = withContext(TaskExecutor.ioContext) {
    readCoolOffWindowInMins()
  }

  /**
   * Returns -1 when the key is absent. After putDailyGlobalLimit(5) it returns 5.
   */
  suspend fun getDailyGlobalLimit(): Int = withContext(TaskExecutor.ioContext) {
    readDailyGlobalLimit()
  }

  suspend fun getDailyGlobalLimitEnabled(): Boolean = withContext(TaskExecutor.ioContext) {
    readDailyGlobalLimitEnabled()
  }

  suspend fun getDailyRateLimitedNotifPostedCount(): Int = withContext(TaskExecutor.ioContext) {
    readDailyRateLimitedNotifPostedCount()
  }

  /**
   * Null when no token has been stored, or after putFcmToken(null).
   */
  suspend fun getFcmToken(): String? = withContext(TaskExecutor.ioContext) {
    readFcmToken()
  }

  suspend fun getIsFirstBullhornSyncComplete(): Boolean = withContext(TaskExecutor.ioContext) {
    readIsFirstBullhornSyncComplete()
  }

  suspend fun getLastDbDataEvaluateAppVersion(): Long = withContext(TaskExecutor.ioContext) {
    readLastDbDataEvaluateAppVersion()
  }

  suspend fun getLastFcmTokenAppVersion(): Long = withContext(TaskExecutor.ioContext) {
    readLastFcmTokenAppVersion()
  }

  suspend fun getLastRateLimitedNotifPostedMillis(): Long = withContext(TaskExecutor.ioContext) {
    readLastRateLimitedNotifPostedMillis()
  }

  /**
   * Returns defaultValue when the key is absent. The returned set is the one held by
   * SharedPreferences, and Android requires callers not to modify it.
   */
  suspend fun getStringSetByKey(key: String?, defaultValue: Set<String>?): Set<String>? =
      withContext(TaskExecutor.ioContext) {
    sharedPreferences.getStringSet(key, defaultValue)
  }

  suspend fun getSwEndTimeSecs(): Long = withContext(TaskExecutor.ioContext) {
    readSwEndTimeSecs()
  }

  suspend fun getSwStartTimeSecs(): Long = withContext(TaskExecutor.ioContext) {
    readSwStartTimeSecs()
  }

  suspend fun putAllMessagesRestored(value: Boolean) = withContext(TaskExecutor.ioContext) {
    setAllMessagesRestored(value)
  }

  suspend fun putAllowDeferredNotifsOnTray(value: Boolean) = withContext(TaskExecutor.ioContext) {
    setAllowDeferredNotifsOnTray(value)
  }

  suspend fun putCoolOffWindowEnabled(value: Boolean) = withContext(TaskExecutor.ioContext) {
    setCoolOffWindowEnabled(value)
  }

  suspend fun putCoolOffWindowInMins(value: Int) = withContext(TaskExecutor.ioContext) {
    setCoolOffWindowInMins(value)
  }

  suspend fun putDailyGlobalLimit(value: Int) = withContext(TaskExecutor.ioContext) {
    setDailyGlobalLimit(value)
  }

  suspend fun putDailyGlobalLimitEnabled(value: Boolean) = withContext(TaskExecutor.ioContext) {
    setDailyGlobalLimitEnabled(value)
  }

  suspend fun putDailyRateLimitedNotifPostedCount(value: Int) = withContext(TaskExecutor.ioContext) {
    setDailyRateLimitedNotifPostedCount(value)
  }

  /**
   * Passing null to Editor.putString removes the key, so containsFcmToken then returns false.
   */
  suspend fun putFcmToken(value: String?) = withContext(TaskExecutor.ioContext) {
    setFcmToken(value)
  }

  suspend fun putIsFirstBullhornSyncComplete(value: Boolean) = withContext(TaskExecutor.ioContext) {
    setIsFirstBullhornSyncComplete(value)
  }

  suspend fun putLastDbDataEvaluateAppVersion(value: Long) = withContext(TaskExecutor.ioContext) {
    setLastDbDataEvaluateAppVersion(value)
  }

  suspend fun putLastFcmTokenAppVersion(value: Long) = withContext(TaskExecutor.ioContext) {
    setLastFcmTokenAppVersion(value)
  }

  suspend fun putLastRateLimitedNotifPostedMillis(value: Long) = withContext(TaskExecutor.ioContext) {
    setLastRateLimitedNotifPostedMillis(value)
  }

  /**
   * A null value removes the key, just as putFcmToken(null) does.
   */
  suspend fun putStringSetByKey(key: String?, value: Set<String>?) = withContext(TaskExecutor.ioContext) {
    sharedPreferences.edit().putStringSet(key, value).apply()
  }

  /**
   * Every read helper calls sharedPreferences directly, so on first use it would block its thread
   * until the file loads. The public suspend wrappers keep that wait on the IO context.
   */
  private fun readAllMessagesRestored(): Boolean = sharedPreferences.getBoolean(
      "all_messages_restored",
      false
    )

  private fun setAllMessagesRestored(value: Boolean) = sharedPreferences.edit()
      .putBoolean("all_messages_restored", value)
      .apply()

  private fun readAllowDeferredNotifsOnTray(): Boolean = sharedPreferences.getBoolean(
      "allow_deferred_notifs_on_tray",
      true
    )

  private
      fun
      setAllowDeferredNotifsOnTray(value: Boolean):
      Unit = sharedPreferences.edit()
          .putBoolean("allow_deferred_notifs_on_tray", value)
          .apply()

  /**
   * The converter gets the stored string, or null, together with the entry name and the target
   * class.
   */
  private fun readBullhornSubsystemPointers(): BullhornSubsystemPointers =
      subsystemPointersConverter.deserialize(sharedPreferences.getString("bullhorn_subsystem_pointers",
    null), "bullhorn_subsystem_pointers",
              BullhornSubsystemPointers::class.java)

  /**
   * Stores whatever string the converter produces. readBullhornSubsystemPointers reads it back
   * under the same key through the same converter.
   */
  private fun setBullhornSubsystemPointers(value:
      BullhornSubsystemPointers) = sharedPreferences.edit()
      .putString("bullhorn_subsystem_pointers",
          subsystemPointersConverter.serialize(value,
      "bullhorn_subsystem_pointers"))
      .apply()

  private fun readCoolOffWindowEnabled(): Boolean = sharedPreferences.getBoolean(
      "cool_off_window_enabled",
      false
    )

  private
      fun
      setCoolOffWindowEnabled(value: Boolean):
      Unit = sharedPreferences.edit()
          .putBoolean("cool_off_window_enabled", value)
          .apply()

  private fun readCoolOffWindowInMins(): Int = sharedPreferences.getInt(
      "cool_off_window_in_mins",
      0
    )

  private
      fun
      setCoolOffWindowInMins(value: Int):
      Unit = sharedPreferences.edit()
          .putInt("cool_off_window_in_mins", value)
          .apply()

  private fun readDailyGlobalLimit(): Int = sharedPreferences.getInt(
      "daily_global_limit",
      -1
    )

  private fun setDailyGlobalLimit(value: Int): Unit = sharedPreferences.edit()
      .putInt("daily_global_limit", value)
      .apply()

  private fun readDailyGlobalLimitEnabled(): Boolean = sharedPreferences.getBoolean(
      "daily_global_limit_enabled",
      false
    )

  private
      fun
      setDailyGlobalLimitEnabled(value: Boolean):
      Unit = sharedPreferences.edit()
          .putBoolean("daily_global_limit_enabled", value)
          .apply()

  /**
   * This class never increments or resets the counter. Callers read it, add to it and put it back,
   * and removeDailyRateLimitedNotifPostedCountAsync makes the next read return 0.
   */
  private fun readDailyRateLimitedNotifPostedCount(): Int = sharedPreferences.getInt(
      "daily_rate_limited_notif_posted_count",
      0
    )

  private
      fun
      setDailyRateLimitedNotifPostedCount(value: Int):
      Unit = sharedPreferences.edit()
          .putInt("daily_rate_limited_notif_posted_count", value)
          .apply()

  private fun readFcmToken(): String? = sharedPreferences.getString(
      "fcm_token", null)

  private fun setFcmToken(value: String?): Unit = sharedPreferences.edit()
      .putString("fcm_token", value)
      .apply()

  private fun readIsFirstBullhornSyncComplete(): Boolean = sharedPreferences.getBoolean(
      "is_first_bullhorn_sync_complete",
      false
    )

  private
      fun
      setIsFirstBullhornSyncComplete(value: Boolean):
      Unit = sharedPreferences.edit()
          .putBoolean("is_first_bullhorn_sync_complete", value)
          .apply()

  private fun readLastDbDataEvaluateAppVersion(): Long = sharedPreferences.getLong(
      "last_db_data_evaluate_app_version",
      0L
    )

  private fun
      setLastDbDataEvaluateAppVersion(value: Long):Unit = sharedPreferences.edit()
          .putLong("last_db_data_evaluate_app_version", value)
          .apply()

  private fun readLastFcmTokenAppVersion(): Long = sharedPreferences.getLong(
      "last_fcm_token_app_version",
      0L
    )

  private fun
      setLastFcmTokenAppVersion(value: Long):Unit = sharedPreferences.edit()
          .putLong("last_fcm_token_app_version", value)
          .apply()

  /**
   * Returns 0L when the key is absent.
   */
  private fun readLastRateLimitedNotifPostedMillis(): Long = sharedPreferences.getLong(
      "last_rate_limited_notif_posted_millis",
      0L
    )

  private
      fun
      setLastRateLimitedNotifPostedMillis(value: Long):Unit = sharedPreferences.edit()
          .putLong("last_rate_limited_notif_posted_millis", value)
          .apply()

  /**
   * The default 21600 is returned while nothing is stored. putSwEndTimeSecs overwrites it, and
   * containsSwEndTimeSecs tells the two cases apart.
   */
  private fun readSwEndTimeSecs(): Long = sharedPreferences.getLong(
      "sw_end_time_secs", 21600L)

  private fun setSwEndTimeSecs(value: Long):
      Unit = sharedPreferences.edit().putLong("sw_end_time_secs",
          value).apply()

  /**
   * The default 79200 applies while the key is absent. The start and end entries are independent,
   * so storing one does not change what the other returns.
   */
  private fun readSwStartTimeSecs(): Long = sharedPreferences.getLong(
      "sw_start_time_secs",
      79200L
    )

  private fun setSwStartTimeSecs(value: Long):Unit = sharedPreferences.edit()
      .putLong("sw_start_time_secs", value)
      .apply()

  /**
   * Gives raw access to the same cached instance. Edits through it bypass the typed setters, so
   * keys and value types must match those used here, or later typed reads such as getInt can throw
   * ClassCastException.
   */
  fun preferenceOf(): SharedPreferences = sharedPreferences

  companion object {
    /**
     * Returns the same instance as the member preferenceOf, for callers that hold only a reference
     * to the store.
     */
    fun preferenceOf(preference: CrmNotificationPreference): SharedPreferences = preference.sharedPreferences
  }
}

/**
 * A second name for the class. Both names refer to the same type, so instances are
 * interchangeable.
 */
typealias Preference_CrmNotification = CrmNotificationPreference
