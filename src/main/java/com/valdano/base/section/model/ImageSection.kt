/*
 * SectionField subtype carrying an ImageDetail and footer text from JSON. Only the footer is
 * exposed, through getFooter, and it may be null.
 */
package com.valdano.base.section.model

public class ImageSection : SectionField() {
    @com.google.gson.annotations.SerializedName("imageDetail")
    private var imageDetail: ImageDetail? = null
    @com.google.gson.annotations.SerializedName("footer")
    private var footer: String? = null

    fun getFooter(): String? {
        return footer
    }

}
