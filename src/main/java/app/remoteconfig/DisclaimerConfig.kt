/*
 * Gson target for the disclaimer payload; disclaimerInfo stays null when the JSON lacks it.
 */
package app.remoteconfig

import com.google.gson.annotations.SerializedName
import com.valdano.chimera.united.info.ChimeraInfoVM

class DisclaimerConfig(
    @SerializedName("disclaimerInfo")
    val disclaimerInfo: ChimeraInfoVM?
)
