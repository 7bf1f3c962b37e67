/*
 * Gson-mapped holder for one optional keyword, which is null when the JSON omits it.
 */
package app.instruments

data class DidYouMean(@com.google.gson.annotations.SerializedName("keyword") val keyword: String? = null)
