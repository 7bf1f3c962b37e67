/*
 * Section field that Gson fills with a description, a default flag that starts false, and an image
 * URL.
 */
package app.imagedesc

import com.valdano.base.section.model.SectionField
import com.google.gson.annotations.SerializedName

class ImageDescription : SectionField() {
    @SerializedName("description")
    private var description: String? = null

    @SerializedName("defaultValue")
    private var defaultValue = false

    @SerializedName("imageUrl")
    private var imageUrl: String? = null
}
