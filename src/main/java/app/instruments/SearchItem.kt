/*
 * Mutable Gson target that pairs a reference id with instrument metadata.
 */
package app.instruments

class SearchItem {
    @com.google.gson.annotations.SerializedName("ppReferenceId")
    var referenceId: String? = null

    @com.google.gson.annotations.SerializedName("instrumentMeta")
    var meta: InstrumentMeta? = null
}
