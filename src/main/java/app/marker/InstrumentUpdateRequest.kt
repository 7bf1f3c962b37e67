package app.marker

import com.google.gson.annotations.SerializedName as c_2

/**
 * Bundles Tag changes; the list may mix instrument and marketwatch changes.
 */
data class InstrumentUpdateRequest(
    @c_2("update") private val update: List<Tag>
)
