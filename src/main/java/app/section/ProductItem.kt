/*
 * Holds one product entry read by Gson under fixed JSON keys; private setters mean values come
 * only from deserialization.
 */
package app.section

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class ProductItem : Serializable {

    @SerializedName("id")
    private var id: String = ""

    @SerializedName("title")
    var title: String? = null
        private set

    @SerializedName("type")
    private var type: String? = null

    @SerializedName("imageUrl")
    private var imageUrl: String? = null

    @SerializedName("description")
    var description: String? = null
        private set

    @SerializedName("subTitle")
    var subTitle: String? = null
        private set

    /**
     * The JSON key isSelected fills the property selected.
     */
    @SerializedName("isSelected")
    var selected: Boolean = false
        private set
}
