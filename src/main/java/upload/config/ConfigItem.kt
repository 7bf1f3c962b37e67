/*
 * Serializable base for Gson-mapped config entries that share an id and a type; only the type is
 * mutable.
 */
package upload.config

import com.google.gson.annotations.SerializedName
import java.io.Serializable

abstract class ConfigItem : Serializable{
    @SerializedName("id")
    val itemId : String? = null
    @SerializedName("type")
    var itemType : String? = null
}
