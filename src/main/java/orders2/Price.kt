package orders2

import com.google.gson.annotations.SerializedName as c_2

/**
 * type is lateinit and must be set; value defaults to 0.
 */
class Price {

    @c_2(value = "type")
    lateinit var type: String

    @c_2(value = "value")
    val value: Long = 0
}
