/*
 * Holds a screen name that only Gson or this class sets.
 */
package models

import com.google.gson.annotations.SerializedName

class ScreenModel {

    @SerializedName("screen")
    var screen: String? = null
        private set
}
