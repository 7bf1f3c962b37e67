package app.webview.tpin

import com.google.gson.annotations.SerializedName

/**
 * The holdings the page asks the user to authorise for selling.
 */
data class TpinPayload(
    @SerializedName("items")
    val items: List<TpinItem>
) {
    data class TpinItem(
        @SerializedName("id")
        val id: String
    )
}
