package ipo2

import com.google.gson.annotations.SerializedName

/**
 * Wraps the element list under the SerializedName key "elements"; may be null.
 */
data class ObriMexRequestBody(
    @SerializedName("elements") val elements: List<Element>?
)
