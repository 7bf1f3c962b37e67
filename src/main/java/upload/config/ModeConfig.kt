/*
 * Config entry carrying one compression option set and a mode string, both defaulting to null.
 */
package upload.config

import com.google.gson.annotations.SerializedName

class ModeConfig : ConfigItem(){
    @SerializedName("options")
    val options : CompressionOption? = null
    @SerializedName("mode")
    val mode : String? = null
}
