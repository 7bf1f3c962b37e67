package app.perf.metrics

import app.logging.DebugLogger

/**
 * Mutable reading whose setters all return the same instance for chaining. The heap figure is in
 * KB, and any Int is stored exactly as given.
 */
class AndroidMemoryReading constructor(

    // Client time, ms
    private var clientTimeMs: Long = 0L,

    // Get memory state from app
    private var usedAppJavaHeapMemoryKb: Int = 0,

    private var customAttributes: MutableMap<String?, String?> = mutableMapOf(),

    private var activeFlows: Set<@JvmWildcard Any> = mutableSetOf()
) {
    /**
     * Get active flows
     * @return {@link Set<Flow>} set of active flows
     */
    fun getActiveFlows(): Set<@JvmWildcard Any?> {
        // Returns the stored set itself. setActiveFlows keeps the caller's set by reference, so
        // later changes to that set show here and also change equals and hashCode.
        return activeFlows
    }

    /**
     * Get current time
     * @return {@link long} time when memory state got
     */
    fun getClientTimeMs(): Long {
        return clientTimeMs
    }

    /**
     * Get custom attributes
     *
     * @return a map of the custom attributes of this log
     */
    fun getCustomAttributes(): Map<String?, String?> {
        return customAttributes
    }

    /**
     * Get memory state from app
     * @return {@link Integer} memory state from app
     */
    fun getUsedAppJavaHeapMemoryKb(): Int {
        return usedAppJavaHeapMemoryKb
    }

    /**
     * Put attributes
     *
     * @param attributes
     * Represents attributes to be put
     */
    fun addAttributes(attributes: Map<String, String>): AndroidMemoryReading {
        // Each entry goes through putAttribute, so trimming applies and keys that match after
        // trimming collide: " os" then "os " leave one entry holding the later value.
        for (attribute in attributes.entries) {
            putAttribute(attribute.key, attribute.value)
        }
        return this
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (!(other is AndroidMemoryReading)) {
            return false
        }
        if (this.clientTimeMs != other.clientTimeMs) {
            return false
        }
        if (this.usedAppJavaHeapMemoryKb != other.usedAppJavaHeapMemoryKb) {
            return false
        }
        if (this.customAttributes != other.customAttributes) {
            return false
        }
        if (this.activeFlows != other.activeFlows) {
            return false
        }
        return true
    }

    /**
     * Add custom attribute to a {@link AndroidMemoryReading}
     * @param key
     * Name of the custom attribute
     *
     * @param value
     * Value of the custom attribute
     */
    fun putAttribute(key: String, value: String): AndroidMemoryReading {
        // An all-blank key trims to the empty string and is still stored.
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
            DebugLogger.instance.warn { "Can not set attribute " + key + " to " + value + " for memory " + e.message }
        }
        // The map is written only after both trims complete; on an exception nothing is stored and
        // the reading is returned unchanged.
        if (isValid) {
            customAttributes[trimmedKey] = trimmedValue
        }
        return this
    }

    /**
     * Set active flows
     * @param flows: Set of active flows
     */
    fun setActiveFlows(flows: Set<Any>): AndroidMemoryReading {
        this.activeFlows = flows
        return this
    }

    /**
     * Set time of reading
     * @param clientTimeMs: {@link long} time when memory state got
     */
    fun setClientTimeMs(clientTimeMs: Long): AndroidMemoryReading {
        this.clientTimeMs = clientTimeMs
        return this
    }

    /**
     * Covers the same four fields as equals, combined with multiplier 31; Int overflow just wraps.
     * Changing a field while the reading is a hash set member or map key makes it unreachable
     * there.
     */
    override fun hashCode(): Int {
        var hash = clientTimeMs.hashCode()
        hash = hash * 31 + usedAppJavaHeapMemoryKb.hashCode()
        hash = hash * 31 + customAttributes.hashCode()
        hash = hash * 31 + activeFlows.hashCode()
        return hash
    }

    /**
     * Set memory state
     * @param usedAppJavaHeapMemoryKb: {@link Integer} memory state from app
     */
    fun setUsedAppJavaHeapMemoryKb(usedAppJavaHeapMemoryKb: Int): AndroidMemoryReading {
        this.usedAppJavaHeapMemoryKb = usedAppJavaHeapMemoryKb
        return this
    }

    override fun toString(): String {
        return ("AndroidMemoryReading("
                + "clientTimeMs=" + clientTimeMs + ", "
                + "usedAppJavaHeapMemoryKb=" + usedAppJavaHeapMemoryKb + ", "
                + "customAttributes=" + customAttributes + ", "
                + "activeFlows=" + activeFlows + ")")
    }

}
