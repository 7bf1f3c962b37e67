package com.valdano.base.section.model

public class ImageSection : SectionField() {
    @pd.c_2("imageDetail")
    private var imageDetail: ImageDetail? = null
    @pd.c_2("footer")
    private var footer: String? = null

    /**
     * The only accessor here; imageDetail has none in this class.
     */
    fun getFooter(): String? {
        return footer
    }

}
