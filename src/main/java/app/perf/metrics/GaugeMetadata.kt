package app.perf.metrics

/**
 * Zero stands for unset in every numeric field, and processName starts as null. Units differ per
 * field: clock rate in kHz (2.4 GHz is 2_400_000), RAM and heap sizes in KB (4 GB of RAM is
 * 4_194_304), and database size in MB.
 */
class GaugeMetadata constructor(

    // name of the app process
    private var processName: String? = null,

    // CPU clock rate at the beginning of the session, in kHz
    private var cpuClockRateKhz: Long = 0L,

    // CPU processor count
    private var cpuProcessorCount: Long = 0L,

    private var deviceRamSizeKb: Int = 0,

    private var maxAppJavaHeapMemoryKb: Int = 0,

    private var maxEncouragedAppJavaHeapMemoryKb: Int = 0,

    // Database Size in Mb
    private var databaseSizeMb: Long = 0L
) {
    /**
     * Get amount of physical RAM on device, in KB
     */
    fun getDeviceRamSizeKb(): Int {
        return deviceRamSizeKb
    }

    /**
     * Get maximum memory available to this app
     * @return {@link Integer} maximum memory available to this app.
     */
    fun getMaxAppJavaHeapMemoryKb(): Int {
        return maxAppJavaHeapMemoryKb
    }

    /**
     * Get maximum memory encourage to be available to this app
     * @return {@link Integer} maximum memory encourage to be available to this app
     */
    fun getMaxEncouragedAppJavaHeapMemoryKb(): Int {
        return maxEncouragedAppJavaHeapMemoryKb
    }

    /**
     * Check if has max app java heap memory
     * @return {@link boolean} has max app java heap memory
     */
    fun hasMaxAppJavaHeapMemory(): Boolean {
        // Only the max heap limit has a presence check, and it treats 0 as absent, so a real 0
        // can't be told from an unset value.
        return maxAppJavaHeapMemoryKb != 0
    }

    /**
     * All seven fields take part; processName compares by content, and null matches only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (!(other is GaugeMetadata)) {
            return false
        }
        if (this.processName != other.processName) {
            return false
        }
        if (this.cpuClockRateKhz != other.cpuClockRateKhz) {
            return false
        }
        if (this.cpuProcessorCount != other.cpuProcessorCount) {
            return false
        }
        if (this.deviceRamSizeKb != other.deviceRamSizeKb) {
            return false
        }
        if (this.maxAppJavaHeapMemoryKb != other.maxAppJavaHeapMemoryKb) {
            return false
        }
        if (this.maxEncouragedAppJavaHeapMemoryKb != other.maxEncouragedAppJavaHeapMemoryKb) {
            return false
        }
        return if (this.databaseSizeMb != other.databaseSizeMb) {
            false
        } else true
    }

    /**
     * Set CPU clock rate
     *
     * @param cpuClockRateKhz: {@link Long}  CPU clock rate at the beginning of the session, in kHz
     */
    fun setCpuClockRateKhz(cpuClockRateKhz: Long): GaugeMetadata {
        this.cpuClockRateKhz = cpuClockRateKhz
        return this
    }

    /**
     * Set CPU processor count
     *
     * @param cpuProcessorCount: {@link Long} CPU processor count
     */
    fun setCpuProcessorCount(cpuProcessorCount: Long): GaugeMetadata {
        this.cpuProcessorCount = cpuProcessorCount
        return this
    }

    /**
     * Set amount of physical RAM on device, in KB
     *
     * @param deviceRamSizeKb : {@link Int} aount of physical RAM on device, in KB
     */
    fun setDeviceRamSizeKb(deviceRamSizeKb: Int): GaugeMetadata {
        this.deviceRamSizeKb = deviceRamSizeKb
        return this
    }

    /**
     * Set maximum memory available to this app
     *
     * @param maxAppJavaHeapMemoryKb: {@link Integer} maximum memory available to this app.
     */
    fun setMaxAppJavaHeapMemoryKb(maxAppJavaHeapMemoryKb: Int): GaugeMetadata {
        this.maxAppJavaHeapMemoryKb = maxAppJavaHeapMemoryKb
        return this
    }
    /**
     * Set maximum memory encourage to be available to this app
     *
     * @param maxEncouragedAppJavaHeapMemoryKb: {@link Integer} maximum memory encourage to be available to this app.
     */
    fun setMaxEncouragedAppJavaHeapMemoryKb(maxEncouragedAppJavaHeapMemoryKb: Int): GaugeMetadata {
        this.maxEncouragedAppJavaHeapMemoryKb = maxEncouragedAppJavaHeapMemoryKb
        return this
    }


    /**
     * name of the app process
     *
     * @param name name of the app process
     */
    fun setProcessName(name: String): GaugeMetadata {
        // The parameter is non-null, so once set, the name can't be cleared back to null through
        // this class.
        this.processName = name
        return this
    }

    /**
     * Set Database Size in Mb
     *
     * @param databaseSizeMb : {@link Long} Database Size in Mb
     */
    fun setDatabaseSizeMb(databaseSizeMb: Long): GaugeMetadata {
        this.databaseSizeMb = databaseSizeMb
        return this
    }

    /**
     * Covers the same seven fields as equals, with a null processName contributing 0. Long fields
     * hash by folding their high and low 32 bits, so a cpuClockRateKhz of 2_400_000 hashes to
     * itself.
     */
    override fun hashCode(): Int {
        var hash = if (this.processName == null) 0 else this.processName.hashCode()
        hash = hash * 31 + this.cpuClockRateKhz.hashCode()
        hash = hash * 31 + this.cpuProcessorCount.hashCode()

        hash = hash * 31 + this.deviceRamSizeKb.hashCode()

        hash = hash * 31 + this.maxAppJavaHeapMemoryKb.hashCode()

        hash = hash * 31 + this.maxEncouragedAppJavaHeapMemoryKb.hashCode()

        return hash * 31 + this.databaseSizeMb.hashCode()
    }

    override fun toString(): String {
        // An unset processName prints as "null".
        return ("GaugeMetadata("
                + "processName=" + this.processName + ", "
                + "cpuClockRateKhz=" + this.cpuClockRateKhz + ", "
                + "cpuProcessorCount=" + this.cpuProcessorCount + ", "
                + "deviceRamSizeKb=" + this.deviceRamSizeKb + ", "
                + "maxAppJavaHeapMemoryKb=" + this.maxAppJavaHeapMemoryKb + ", "
                + "maxEncouragedAppJavaHeapMemoryKb=" + this.maxEncouragedAppJavaHeapMemoryKb + ", "
                + "databaseSizeMb=" + this.databaseSizeMb + ")")
    }
}
