package com.valdano.chimera.united.info

import com.google.gson.annotations.SerializedName as c_2
import ui.infosheet.RemoteConfig.Item as ChimeraInfoContentVM

/**
 * Every field is nullable, so callers must check each before use.
 */
class ChimeraInfoVM (
    @c_2("header") val header: String?,
    @c_2("description") val description: String?,
    @c_2("content") val content: List<ChimeraInfoContentVM>?) {
}
