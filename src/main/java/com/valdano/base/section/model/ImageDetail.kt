package com.valdano.base.section.model

import java.io.Serializable

/**
 * widthPercentage and aspectRatio default to 0.0 and alignment to "LEFT" when unset.
 */
public class ImageDetail : Serializable {
    @pd.c_2("imageUrl")
    private var imageUrl: String? = null
    @pd.c_2("widthPercentage")
    private var widthPercentage: Double = 0.0
    @pd.c_2("alignment")
    private var alignment: String = "LEFT"
    @pd.c_2("aspectRatio")
    private var aspectRatio: Double = 0.0

}
