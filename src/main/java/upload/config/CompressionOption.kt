/*
 * Gson-mapped compression settings tied to an optional MIME type; when constructed in Kotlin, the
 * percent defaults to 80.0 and the file size limit to 0.
 */
package upload.config

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CompressionOption(
        @SerializedName("mimeType")
        val mimeType : String? = null,
        @SerializedName("compressionPercent")
        val compressionPercent: Double= 80.0,
        @SerializedName("fileSizeLimit")
        val fileSizeLimit : Int = 0
): Serializable{
}
