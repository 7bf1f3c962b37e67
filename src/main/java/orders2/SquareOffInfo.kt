package orders2

import com.google.gson.annotations.SerializedName as c_2

class SquareOffInfo {

    /**
     * The c_2 value differs from the property name; defaults to false.
     */
    @c_2(value = "isSquareOffOrder")
    val squareOffOrder: Boolean = false
}
