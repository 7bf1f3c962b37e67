package app.util2

import android.content.Context
import java.io.File
import java.io.IOException

/** Temporary files for captured media, in the app's cache folder. */
object MediaFiles {
    /** Media type 1 is an image (.jpg); anything else gets no suffix. Null when the file cannot be made. */
    @JvmStatic
    fun createMediaFile(type: Int, name: String, context: Context): File? {
        val folder = File(context.cacheDir, "pv_media").apply { mkdirs() }
        return try {
            File.createTempFile(name, if (type == 1) ".jpg" else null, folder)
        } catch (e: IOException) {
            null
        }
    }
}
