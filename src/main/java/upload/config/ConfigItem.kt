package upload.config

import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * Both fields default to null, so consumers must handle a missing id or type.
 */
abstract class ConfigItem : Serializable{
    @c_2("id")
    val itemId : String? = null
    @c_2("type")
    var itemType : String? = null
}
