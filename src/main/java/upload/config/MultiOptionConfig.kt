/*
 * Config entry listing several compression options; the array defaults to null.
 */
package upload.config

import com.google.gson.annotations.SerializedName

class MultiOptionConfig : ConfigItem(){
    @SerializedName("options")
    val options : Array<CompressionOption>? = null
}
