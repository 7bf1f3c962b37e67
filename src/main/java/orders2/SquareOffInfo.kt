package orders2

import com.google.gson.annotations.SerializedName

class SquareOffInfo {

    /**
     * The SerializedName value differs from the property name; defaults to false.
     */
    @SerializedName(value = "isSquareOffOrder")
    val squareOffOrder: Boolean = false
}
