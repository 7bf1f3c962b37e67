/*
 * Carries the context of one analytics event: start and last timestamps, a grouping key, flags,
 * and a map of custom dimensions, with Gson field names for serialisation. One constructor starts
 * a new grouping with both timestamps set to now. The other wraps an existing dimension map and
 * marks the object fresh. Dimension access locks both the instance and the map itself, and clone
 * swaps in a copied map so a clone never shares dimensions with its source.
 */
package app.analytics4

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AnalyticsInfo : Serializable, Cloneable {
    /**
     * @return start timestamp in millis
     */
    @SerializedName("startTimeStamp")
    var startTimeStamp: Long? = null
        private set

    /**
     * @return last timestamp in millis
     */
    @SerializedName("lastTimeStamp")
    var lastTimeStamp: Long? = null

    /**
     * @return the groupingKey
     */
    @SerializedName("groupingKey")
    var groupingKey: String? = null
        private set
    @SerializedName("customDimens")
    private var customDimens: MutableMap<String?, Any?>? = HashMap()

    /**
     * @return the isFirstTime
     */
    /**
     * @param isFirstTime the isFirstTime to set
     */
    @SerializedName("isFirstTime")
    @get:Synchronized
    @set:Synchronized
    var isFirstTime: Boolean = false
    var isFresh: Boolean = false
        private set

    /**
     * @return the isTransactionalEvent
     */
    @SerializedName("isTransactionalEvent")
    var isTransactionalEvent: Boolean = false
        private set

    @Synchronized
    @Suppress("unused")
    fun putAllCustomDimens(map: Map<String, Any?>?) {
        ensureCustomDimens()
        if (map != null) {
            synchronized(customDimens!!) {
                for ((key, value) in map) {
                    // Entries with a null value are skipped, unlike putCustomDimen, which stores
                    // null as given.
                    if (key != null && value != null) {
                        customDimens!![key] = value
                    }
                }
            }
        }
    }

    @Synchronized
    @Suppress("unused")
    fun putCustomDimen(key: String?, value: Any?) {
        ensureCustomDimens()
        synchronized(customDimens!!) { customDimens!![key] = value }
    }

    @Synchronized
    @Suppress("unused")
    fun copyCustomDimens(): HashMap<String?, Any?> {
        // The copy is shallow: keys and values are shared with the source map, and only the map
        // itself is new.
        val out = HashMap<String?, Any?>()
        ensureCustomDimens()
        synchronized(customDimens!!) {
            for ((key, value) in customDimens!!) {
                out[key] = value
            }
        }
        return out
    }

    /**
     * Restores an empty map when the field is null, for example after the second constructor
     * received null, so the locks below always have an object to lock.
     */
    private fun ensureCustomDimens() {
        if (customDimens == null) {
            customDimens = HashMap()
        }
    }

    /**
     *
     * @param groupingKey groupingKey for the event
     */
    constructor(groupingKey: String?) {
        // Both timestamps start equal, so a new grouping begins with zero elapsed time.
        startTimeStamp = System.currentTimeMillis()
        lastTimeStamp = startTimeStamp
        isFirstTime = true
        this.groupingKey = groupingKey
        isTransactionalEvent = false
    }

    /**
     *
     * @param customDimens map of custom dimens
     */
    constructor(customDimens: HashMap<String?, Any?>?) {
        // Timestamps and grouping key stay null and isFirstTime stays false on this path; isFresh
        // is what distinguishes it.
        this.customDimens = customDimens
        isFresh = true
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): AnalyticsInfo {
        val cloned = super.clone() as AnalyticsInfo
        // super.clone copies the map reference, so it is replaced with a copy taken under the
        // locks.
        cloned.customDimens = copyCustomDimens()
        return cloned
    }

    override fun toString(): String {
        return "AnalyticsInfo{" +
                "startTimeStamp=" + startTimeStamp +
                ", lastTimeStamp=" + lastTimeStamp +
                ", groupingKey='" + groupingKey + '\'' +
                ", isFirstTime=" + isFirstTime +
                ", isTransactionalEvent=" + isTransactionalEvent +
                '}'
    }
}
