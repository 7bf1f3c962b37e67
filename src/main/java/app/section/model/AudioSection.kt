package app.section.model

import app.profile2.ActionBase
import com.google.gson.annotations.SerializedName as c_2

class AudioSection : ActionBase() {
    /**
     * Only the audio URL is carried; it stays null if absent.
     */
    @c_2(value = "audioUrl")
    private val audioUrl: String? = null
}
