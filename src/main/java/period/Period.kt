package period

import com.google.gson.annotations.SerializedName as c_2

enum class Period(val label: String) {
    @c_2("TODAY")
    TODAY("1 Day"),

    @c_2("WEEK")
    WEEK("1 Week"),

    @c_2("MONTH")
    MONTH("1 Month"),

    @c_2("YEAR")
    YEAR_TO_DATE("1 Year");

    companion object {
        fun fromType(type: String): Period {
            // Any unrecognised type string falls back to TODAY instead of failing.
            return values().find { it.toTypeName() == type } ?: TODAY
        }
    }
}
