/*
 * Treats a value as either an e0_2 segment or the d_2.a() value. asSegmentOrClosed returns its
 * argument unchanged. segment checks that the value is not d_2.a() before casting, and throws
 * IllegalStateException if it is.
 */
package concurrent.segments

import concurrent.segments.d_2
import concurrent.segments.e0_2

@Suppress("NOTHING_TO_INLINE")
internal inline fun asSegmentOrClosed(value: Any): Any = value

internal inline val Any.segment: e0_2<*>
    get() {
        check(this !== d_2.a()) { "Does not contain segment" }
        @Suppress("UNCHECKED_CAST")
        return this as e0_2<*>
    }

@Suppress("NOTHING_TO_INLINE")
internal inline val Any.isClosedMarker: Boolean
    get() = this === d_2.a()
