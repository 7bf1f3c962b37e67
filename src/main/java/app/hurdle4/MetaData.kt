package app.hurdle4

import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

abstract class MetaData(@c_2("name") val type: String) : Serializable {
    /**
     * The empty companion lets extension functions be declared on MetaData itself.
     */
    companion object
}
