/*
 * A typed price: a type string plus a Long value that defaults to zero.
 */
package orders2

import com.google.gson.annotations.SerializedName

class Price {

    @SerializedName(value = "type")
    lateinit var type: String

    @SerializedName(value = "value")
    val value: Long = 0
}
