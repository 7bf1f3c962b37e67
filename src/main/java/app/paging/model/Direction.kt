/*
 * Paging directions that Gson serializes as the strings FORWARD and REVERSE.
 */
package app.paging.model

import com.google.gson.annotations.SerializedName

enum class Direction {
    @SerializedName("FORWARD")
    FORWARD,
    @SerializedName("REVERSE")
    REVERSE
}
