package com.valdano.pv.core.widget.audioWidget

import com.valdano.base.section.model.SectionField
import com.google.gson.annotations.SerializedName

/**
 * Every field starts null, and each is paired with the key string in its SerializedName annotation.
 */
internal class AudioWidgetData : SectionField() {
    @SerializedName("playImageUrl")
    private var playImageUrl: String? = null
    @SerializedName("stopImageUrl")
    private var stopImageUrl: String? = null
    @SerializedName("imageAlignment")
    private var imageAlignment: String? = null
    @SerializedName("audioUrl")
    private var audioUrl: String? = null
    @SerializedName("subTitle")
    private var subTitle: String? = null
    @SerializedName("parentBackgroundColor")
    private var parentBackgroundColor: String? = null

}
