/*
 * Gson-mapped image description. Alignment stays "LEFT" when omitted, and a width percentage or
 * aspect ratio of 0.0 cannot be told apart from one the JSON left out.
 */
package com.valdano.base.section.model

import java.io.Serializable

public class ImageDetail : Serializable {
    @com.google.gson.annotations.SerializedName("imageUrl")
    private var imageUrl: String? = null
    @com.google.gson.annotations.SerializedName("widthPercentage")
    private var widthPercentage: Double = 0.0
    @com.google.gson.annotations.SerializedName("alignment")
    private var alignment: String = "LEFT"
    @com.google.gson.annotations.SerializedName("aspectRatio")
    private var aspectRatio: Double = 0.0

}
