@file:JvmName("w_2")

package kotlin.text

/**
 * Parses the string as a [UByte] number and returns the result.
 *
 * @throws NumberFormatException if the string is not a valid representation of a number.
 */
public fun String.toUByte(): UByte {
    return toUByteOrNull() ?: numberFormatError(this)
}

/**
 * Parses the string as a [UByte] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
public fun String.toUByteOrNull(): UByte? {
    return toUByteOrNull(10)
}

/**
 * Parses the string as a [UByte] number in the given [radix] and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
public fun String.toUByteOrNull(radix: Int): UByte? {
    // Values are parsed as UInt first, so anything above 255 becomes null rather than being
    // truncated by toUByte().
    return toUIntOrNull(radix)?.let { value ->
        if (value > 255u) null else value.toUByte()
    }
}

/**
 * Parses the string as an [UInt] number and returns the result.
 *
 * @throws NumberFormatException if the string is not a valid representation of a number.
 */
public fun String.toUInt(): UInt {
    return toUIntOrNull() ?: numberFormatError(this)
}

/**
 * Parses the string as an [UInt] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
public fun String.toUIntOrNull(): UInt? {
    return toUIntOrNull(10)
}

/**
 * Parses the string as an [UInt] number in the given [radix] and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
public fun String.toUIntOrNull(radix: Int): UInt? {
    checkRadix(radix)
    val start = when {
        isEmpty() -> return null
        // Characters below '0' include both signs. Only a leading '+' followed by at least one
        // more character is skipped, so "-5", "-0" and "+" all give null.
        this[0] < '0' -> if (length == 1 || this[0] != '+') return null else 1
        else -> 0
    }
    var result = 0u
    // Checked first against the limit for the largest radix; the exact limit is only computed when that is exceeded.
    val limitForMaxRadix = UInt.MAX_VALUE / 36u
    val uRadix = radix.toUInt()
    var limit = limitForMaxRadix
    for (i in start..lastIndex) {
        val digit = digitOf(this[i], radix)
        if (digit < 0) return null
        // The cheap check against MAX_VALUE / 36 (119304647) passes for most inputs. The exact
        // limit for this radix is computed only once that is exceeded.
        if (result > limit) {
            // If the exact limit is already in use, exceeding it means multiplying would overflow.
            if (limit != limitForMaxRadix) return null
            limit = UInt.MAX_VALUE / uRadix
            if (result > limit) return null
        }
        result *= uRadix
        val newResult = result + digit.toUInt()
        // Adding the digit can still wrap after the multiply. In radix 10, 429496729 * 10 + 6
        // wraps past 4294967295, so the sum drops below result.
        if (newResult < result) return null
        result = newResult
    }

    return result
}

/**
 * Parses the string as an [ULong] number and returns the result.
 *
 * @throws NumberFormatException if the string is not a valid representation of a number.
 */
public fun String.toULong(): ULong {
    return toULongOrNull() ?: numberFormatError(this)
}

/**
 * Parses the string as an [ULong] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
public fun String.toULongOrNull(): ULong? {
    return toULongOrNull(10)
}

/**
 * Parses the string as an [ULong] number in the given [radix] and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
public fun String.toULongOrNull(radix: Int): ULong? {
    checkRadix(radix)

    val start = when {
        isEmpty() -> return null
        this[0] < '0' -> if (length == 1 || this[0] != '+') return null else 1
        else -> 0
    }

    var result = 0uL
    // Checked first against the limit for the largest radix; the exact limit is only computed when that is exceeded.
    val limitForMaxRadix = ULong.MAX_VALUE / 36u
    val uRadix = radix.toULong()
    var limit = limitForMaxRadix

    for (i in start..lastIndex) {
        val digit = digitOf(this[i], radix)
        if (digit < 0) return null
        // This is the same two-stage overflow guard as the UInt parser. The first limit is
        // ULong.MAX_VALUE / 36.
        if (result > limit) {
            if (limit != limitForMaxRadix) return null
            limit = ULong.MAX_VALUE / uRadix
            if (result > limit) return null
        }
        result *= uRadix
        val newResult = result + digit.toULong()
        if (newResult < result) return null
        result = newResult
    }

    return result
}

/**
 * Parses the string as a [UShort] number and returns the result.
 *
 * @throws NumberFormatException if the string is not a valid representation of a number.
 */
public fun String.toUShort(): UShort {
    return toUShortOrNull() ?: numberFormatError(this)
}

/**
 * Parses the string as a [UShort] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
public fun String.toUShortOrNull(): UShort? {
    return toUShortOrNull(10)
}

/**
 * Parses the string as a [UShort] number in the given [radix] and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
public fun String.toUShortOrNull(radix: Int): UShort? {
    // Values are parsed as UInt, and anything above 65535 is rejected instead of truncated.
    return toUIntOrNull(radix)?.let { value ->
        if (value > 65535u) null else value.toUShort()
    }
}
