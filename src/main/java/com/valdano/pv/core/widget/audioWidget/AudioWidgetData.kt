package com.valdano.pv.core.widget.audioWidget

import com.valdano.base.section.model.SectionField
import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field starts null, and each is paired with the key string in its c_2 annotation.
 */
internal class AudioWidgetData : SectionField() {
    @c_2("playImageUrl")
    private var playImageUrl: String? = null
    @c_2("stopImageUrl")
    private var stopImageUrl: String? = null
    @c_2("imageAlignment")
    private var imageAlignment: String? = null
    @c_2("audioUrl")
    private var audioUrl: String? = null
    @c_2("subTitle")
    private var subTitle: String? = null
    @c_2("parentBackgroundColor")
    private var parentBackgroundColor: String? = null

}
