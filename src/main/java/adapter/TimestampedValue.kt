package adapter

/**
 * Value stamped with its creation time; equal to any [BaseItemAdapter] with the same hash code.
 */
sealed class TimestampedValue {
    val createdAtMillis: Long = System.currentTimeMillis()

    override fun equals(other: Any?): Boolean {
        // True only for a BaseItemAdapter whose hash code matches this one.
        return other is BaseItemAdapter && other.hashCode() == hashCode()
    }

    override fun hashCode(): Int {
        // Values created in the same millisecond share a hash code.
        return createdAtMillis.hashCode()
    }
}
