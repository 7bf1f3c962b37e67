package app.imagedesc

import com.valdano.base.section.model.SectionField
import com.google.gson.annotations.SerializedName as c_2

/**
 * All fields are private; description and imageUrl start null, defaultValue false.
 */
class ImageDescription : SectionField() {
    @c_2("description")
    private var description: String? = null

    @c_2("defaultValue")
    private var defaultValue = false

    @c_2("imageUrl")
    private var imageUrl: String? = null
}
