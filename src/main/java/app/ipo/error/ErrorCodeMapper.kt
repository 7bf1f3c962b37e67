/*
 * Finds the IpoErrorCode whose code equals the given string, or UNKNOWN if none does.
 */
package app.ipo.error

object ErrorCodeMapper {
    fun fromCode(code: String): IpoErrorCode {
        return IpoErrorCode.values().firstOrNull { it.code == code } ?: IpoErrorCode.UNKNOWN
    }
}
