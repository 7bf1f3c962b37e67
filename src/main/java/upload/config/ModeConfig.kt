package upload.config

import com.google.gson.annotations.SerializedName as c_2

/**
 * Holds a single option set plus a mode string; either may be null.
 */
class ModeConfig : ConfigItem(){
    @c_2("options")
    val options : CompressionOption? = null
    @c_2("mode")
    val mode : String? = null
}
