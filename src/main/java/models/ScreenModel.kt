package models

import com.google.gson.annotations.SerializedName as c_2

class ScreenModel {

    /**
     * Callers can read screen but can't assign it; it starts null.
     */
    @c_2("screen")
    var screen: String? = null
        private set
}
