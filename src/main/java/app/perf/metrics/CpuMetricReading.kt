package app.perf.metrics

import app.logging.DebugLogger

/**
 * Mutable CPU reading with chainable setters. The three usage figures are stored as given; nothing
 * here checks that total equals user plus system, so user 1.5 and system 0.5 may sit beside any
 * total.
 */
class CpuMetricReading constructor(

    // Client time, ms
    private var clientTimeMs: Long=0L,

    // Time of cpu user usage
    private var userTimeUsage: Double = 0.0,

    // Time of cpu system usage
    private var systemTimeUsage: Double = 0.0,

    // Total time of cpu usage
    private var totalTimeUsage: Double = 0.0,

    private var customAttributes: MutableMap<String?, String?> = mutableMapOf(),

    private var activeFlows: Set<@JvmWildcard Any> = mutableSetOf()
) {
    /**
     * Get active flows
     * @return {@link Set<Flow>} set of active flow states
     */
    fun getActiveFlows(): Set<@JvmWildcard Any?> {
        // Returns the stored set itself, kept by reference from setActiveFlows, so changes to the
        // caller's set alter this reading and its hash.
        return activeFlows
    }

    /**
     * Get current time
     * @return {@link long} time of the reading
     */
    fun getClientTimeMs(): Long {
        return clientTimeMs
    }

    /**
     * Get custom attributes
     *
     * @return a map of the custom attributes of this reading
     */
    fun getCustomAttributes(): Map<String?, String?> {
        // Live view of the attribute map; later putAttribute calls also show up in a map obtained
        // earlier.
        return customAttributes
    }

    /**
     * Get total time of cpu usage
     * @return {@link Double} the total time used by the cpu
     */
    fun getTotalTimeUsage(): Double {
        return totalTimeUsage
    }

    /**
     * Put attributes
     *
     * @param attributes
     * Represents attributes to be put
     */
    fun addAttributes(attributes: Map<String, String>): CpuMetricReading {
        // Entries pass through putAttribute one by one, so keys that are equal after trimming
        // collapse into one entry holding the last value.
        for (attribute in attributes.entries) {
            putAttribute(attribute.key, attribute.value)
        }
        return this
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (!(other is CpuMetricReading)) {
            return false
        }
        if (clientTimeMs != other.clientTimeMs) {
            return false
        }
        // These are Double comparisons under IEEE rules, so a NaN in any usage field makes two
        // separate readings unequal even when every field matches.
        if (userTimeUsage != other.userTimeUsage) {
            return false
        }
        if (systemTimeUsage != other.systemTimeUsage) {
            return false
        }
        if (totalTimeUsage != other.totalTimeUsage) {
            return false
        }
        if (customAttributes != other.customAttributes) {
            return false
        }
        if (activeFlows != other.activeFlows) {
            return false
        }
        return true
    }

    /**
     * Add custom attribute to a {@link CpuMetricReading}
     * @param key
     * Name of the custom attribute
     *
     * @param value
     * Value of the custom attribute
     */
    fun putAttribute(key: String, value: String): CpuMetricReading {
        var trimmedKey = ""
        var trimmedValue = ""
        var isValid = false
        try {
            // Strip spaces and control characters from both ends
            trimmedKey = key.trim { it <= ' ' }
            trimmedValue = value.trim { it <= ' ' }
            DebugLogger.instance.debug { "Setting attribute $key to $value for memory" }
            isValid = true
        } catch (e: Exception) {
            DebugLogger.instance.warn { "Can not set attribute $key to $value for memory ${e.message}" }
        }
        // Written only after both trims succeed; on an exception the map is left as it was.
        if (isValid) {
            customAttributes[trimmedKey] = trimmedValue
        }
        return this
    }

    /**
     * Set active flows
     *
     * @param flows: Set of active flow states
     */
    fun setActiveFlows(flows: Set<Any>): CpuMetricReading {
        this.activeFlows = flows
        return this
    }

    /**
     * Set time of reading
     *
     * @param clientTimeMs: {@link long} time of the reading
     */
    fun setClientTimeMs(clientTimeMs: Long): CpuMetricReading {
        this.clientTimeMs = clientTimeMs
        return this
    }

    /**
     * Must cover the same fields as equals; Doubles and the map hash by content, and the running
     * sum wraps on overflow.
     */
    override fun hashCode(): Int {
        var hash = clientTimeMs.hashCode()
        hash = hash * 31 + userTimeUsage.hashCode()
        hash = hash * 31 + systemTimeUsage.hashCode()
        hash = hash * 31 + totalTimeUsage.hashCode()
        hash = hash * 31 + customAttributes.hashCode()
        hash = hash * 31 + activeFlows.hashCode()
        return hash
    }

    /**
     * Set time of cpu system usage
     *
     * @param systemTimeUsage:  {@link Double} time of cpu system usage
     */
    fun setSystemTimeUsage(systemTimeUsage: Double): CpuMetricReading {
        this.systemTimeUsage = systemTimeUsage
        return this
    }

    /**
     * Set total time of cpu usage
     *
     * @param totalTimeUsage:  {@link Double} the total time used by the cpu
     */
    fun setTotalTimeUsage(totalTimeUsage: Double): CpuMetricReading {
        this.totalTimeUsage = totalTimeUsage
        return this
    }

    /**
     * Set time of cpu user usage
     *
     * @param userTimeUsage: {@link Double} time of cpu user usage
     */
    fun setUserTimeUsage(userTimeUsage: Double): CpuMetricReading {
        this.userTimeUsage = userTimeUsage
        return this
    }

    override fun toString(): String {
        return ("CpuMetricReading("
                + "clientTimeMs=" + clientTimeMs + ", "
                + "userTimeUsage=" + userTimeUsage + ", "
                + "systemTimeUsage=" + systemTimeUsage + ", "
                + "totalTimeUsage=" + totalTimeUsage + ", "
                + "customAttributes=" + customAttributes + ", "
                + "activeFlows=" + activeFlows + ")")
    }
}
