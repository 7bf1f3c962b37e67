/*
 * Lists report periods with display labels; YEAR_TO_DATE is serialized as YEAR.
 */
package period

import com.google.gson.annotations.SerializedName

enum class Period(val label: String) {
    @SerializedName("TODAY")
    TODAY("1 Day"),

    @SerializedName("WEEK")
    WEEK("1 Week"),

    @SerializedName("MONTH")
    MONTH("1 Month"),

    @SerializedName("YEAR")
    YEAR_TO_DATE("1 Year");

    companion object {
        /**
         * Matches against toTypeName, so "YEAR" gives YEAR_TO_DATE; unknown or differently cased
         * input falls back to TODAY.
         */
        fun fromType(type: String): Period {
            return values().find { it.toTypeName() == type } ?: TODAY
        }
    }
}
