package upload.config

import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * Defaults apply when omitted: 80.0 percent compression and a zero file size limit.
 */
class CompressionOption(
        @c_2("mimeType")
        val mimeType : String? = null,
        @c_2("compressionPercent")
        val compressionPercent: Double= 80.0,
        @c_2("fileSizeLimit")
        val fileSizeLimit : Int = 0
): Serializable{
}
