package app.perf.metrics

/**
 * Readings keep the order in which they were added; nothing here sorts or deduplicates the lists.
 */
class GaugeMetric constructor(

    // session id
    private var sessionId: String? = null,

    private var gaugeMetadata: GaugeMetadata? = null,

    // cpu usage metrtic readings
    private var cpuMetricReading: ArrayList<CpuMetricReading?> = ArrayList(),

    private var androidMemoryReading: ArrayList<AndroidMemoryReading?> = ArrayList()

){
    /**
     * Add a  {@link AndroidMemoryReading}.
     *
     * @param androidMemoryReading source object to append to the list.
     * @return `this`.
     */
    fun addAndroidMemoryReading(androidMemoryReading: AndroidMemoryReading?): GaugeMetric {
        // Null readings are dropped, so these add methods never put null into the lists.
        if (androidMemoryReading != null) {
            this.androidMemoryReading.add(androidMemoryReading)
        }
        return this
    }

    /**
     * Add a  {@link CpuMetricReading}.
     *
     * @param cpuMetricReading source object to append to the list.
     * @return `this`.
     */

    fun addCpuMetricReading(cpuMetricReading: CpuMetricReading?): GaugeMetric {
        if (cpuMetricReading != null) {
            this.cpuMetricReading.add(cpuMetricReading)
        }
        return this
    }

    /**
     * The number of elements in the list of readings
     * readings.
     */
    fun getAndroidMemoryReadingCount(): Int {
        return androidMemoryReading.size
    }


    /**
     * Gets the readings.
     * the readings.
     */
    fun getAndroidMemoryReadings(): ArrayList<AndroidMemoryReading?> {
        // Returns the list itself, not a copy; adding or removing through it changes this metric's
        // equals and hashCode.
        return androidMemoryReading
    }


    /**
     * The number of elements in the list of readings
     * readings
     */
    fun getCpuMetricReadingCount(): Int {
        return cpuMetricReading.size
    }

    /**
     * Gets the readings.
     * the readings.
     */
    fun getCpuMetricReadings(): ArrayList<CpuMetricReading?> {
        return cpuMetricReading
    }

    /**
     * Returns the gauge metadata
     */
    fun getGaugeMetadata(): GaugeMetadata? {
        return gaugeMetadata
    }

    /**
     * Gets whether it has gauge metadata.
     *  the gauge metadata.
     */
    fun hasGaugeMetadata(): Boolean {
        // Once set, gaugeMetadata can't be cleared, because withGaugeMetadata takes only a
        // non-null value.
        return gaugeMetadata != null
    }

    /**
     * Gets whether it has a session id.
     */
    fun hasSessionId(): Boolean {
        return sessionId != null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (!(other is GaugeMetric)) {
            return false
        }
        if (this.sessionId != other.sessionId) {
            return false
        }
        if (this.gaugeMetadata != other.gaugeMetadata) {
            return false
        }
        // List equality is element by element in order, so the same readings added in a different
        // order give unequal metrics.
        if (this.cpuMetricReading != other.cpuMetricReading) {
            return false
        }
        return if (this.androidMemoryReading != other.androidMemoryReading) {
            false
        } else true
    }

    /**
     * Sets a gauge metadata.
     *
     * @param metadata source object to assign from
     * `this`.
     */
    fun withGaugeMetadata(metadata: GaugeMetadata): GaugeMetric {
        this.gaugeMetadata = metadata
        return this
    }

    /**
     * Set Session Id.
     *
     * @param id source object to assign from
     * `this`.
     */
    fun withSessionId(id: String): GaugeMetric {
        // Takes a non-null id; setSessionId also accepts null, which makes hasSessionId false
        // again.
        this.sessionId = id
        return this
    }

    /**
     * Set session id
     * @param sessionId {@link String} session id
     */
    fun setSessionId(sessionId: String?) {
        this.sessionId = sessionId
    }

    override fun hashCode(): Int {
        // Covers the same four fields as equals, with a null session id or metadata contributing
        // 0.
        var hash = if (this.sessionId == null) 0 else this.sessionId.hashCode()
        hash = hash * 31 + if (this.gaugeMetadata == null) 0 else this.gaugeMetadata.hashCode()
        hash = hash * 31 + this.cpuMetricReading.hashCode()
        return hash * 31 + this.androidMemoryReading.hashCode()
    }

    override fun toString(): String {
        return ("GaugeMetric("
                + "sessionId=" + (if ((this.sessionId == null)) "null" else this.sessionId) + ", "
                + "gaugeMetadata=" + (if ((this.gaugeMetadata == null)) "null" else this.gaugeMetadata) + ", "
                + "cpuMetricReading=" + this.cpuMetricReading + ", "
                + "androidMemoryReading=" + this.androidMemoryReading + ")")
    }

}
