package sync2

import com.google.gson.annotations.SerializedName as c_2

/**
 * Each annotation value repeats its constant's name, so renaming a constant leaves its wire value
 * unchanged.
 */
enum class FilterType {
    @c_2("PP_REF_ID")
    PP_REF_ID,

    @c_2("POSITION_PRODUCT_TYPE")
    POSITION_PRODUCT_TYPE
}
