/*
 * Section field holding an image URL, its alignment and an ActionBase action, all mapped by Gson
 * into private fields.
 */
package app.section.image

import app.profile2.ActionBase
import com.valdano.base.section.model.SectionField
import com.google.gson.annotations.SerializedName

class ImageDetail : SectionField() {
    @SerializedName("imageUrl") private var imageUrl: String? = null
    @SerializedName("imageAlignment") private var imageAlignment: String? = null
    @SerializedName("action") private var action: ActionBase? = null
}
