package token

import com.google.gson.annotations.SerializedName as c_2

/**
 * Base for credentials; each subclass passes its fixed type string up.
 */
abstract class Credential2(
    @c_2("type")
    private val type: String,
) {
}
