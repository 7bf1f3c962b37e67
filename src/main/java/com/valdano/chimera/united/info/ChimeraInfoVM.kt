/*
 * Info sheet model that Gson fills from the header, description and content keys. Each content
 * item uses the aliased RemoteConfig.Item type.
 */
package com.valdano.chimera.united.info

import com.google.gson.annotations.SerializedName
import ui.infosheet.RemoteConfig.Item as ChimeraInfoContentVM

class ChimeraInfoVM (
    @SerializedName("header") val header: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("content") val content: List<ChimeraInfoContentVM>?) {
}
