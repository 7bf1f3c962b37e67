package app.section.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

class AutoAction : Serializable {
    @c_2(value = "enabled")
    private val isEnabled = false

    /**
     * Defaults to 3000 ms, that is three seconds, when not supplied.
     */
    @c_2(value = "delayInMs")
    private val delayInMs: Long = 3000
}
