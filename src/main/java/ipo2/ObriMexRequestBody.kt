package ipo2

import com.google.gson.annotations.SerializedName as c_2

/**
 * Wraps the element list under the c_2 key "elements"; may be null.
 */
data class ObriMexRequestBody(
    @c_2("elements") val elements: List<Element>?
)
