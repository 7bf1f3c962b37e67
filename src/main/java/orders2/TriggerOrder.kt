package orders2

import com.google.gson.annotations.SerializedName as c_2

class TriggerOrder : Order() {

    /**
     * Only TriggerOrder carries triggerPrice; reading it before assignment throws.
     */
    @c_2(value = "triggerPrice")
    lateinit var triggerPrice: Price
}
