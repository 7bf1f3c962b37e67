package upload.config

import com.google.gson.annotations.SerializedName as c_2

/**
 * Carries several options instead of one; the array itself may be null.
 */
class MultiOptionConfig : ConfigItem(){
    @c_2("options")
    val options : Array<CompressionOption>? = null
}
