package imageurl

import android.content.Context
import androidx.compose.ui.unit.Dp
import kotlin.math.roundToInt

/** The file types the static image host serves. */
enum class ImageFormat(val extension: String) {
    PNG("png"),
}

/**
 * Builds the URL of a static image on the app's image host: a folder, a file name and a format,
 * at the pixel size the screen draws it (sizes are given in dp and turned into pixels with the
 * context's density), e.g. `.../images/v1/720x320/stocks/mobile/watchlist_empty_state.png`.
 */
class ImageUrlBuilder(private val context: Context) {
    private var folder = ""
    private var name = ""
    private var format = ImageFormat.PNG
    private var widthDp = 0f
    private var heightDp = 0f

    fun folder(folder: String) = apply { this.folder = folder.trim('/') }
    fun directory(directory: String) = folder(directory)
    fun path(path: String) = folder(path)

    fun name(name: String) = apply { this.name = name }
    fun fileName(fileName: String) = name(fileName)
    fun file(file: String) = name(file)
    fun segment(segment: String) = name(segment)
    fun imageId(imageId: String) = name(imageId)

    fun format(format: ImageFormat) = apply { this.format = format }

    fun width(width: Dp) = apply { widthDp = width.value }
    fun width(width: Int) = apply { widthDp = width.toFloat() }
    fun height(height: Dp) = apply { heightDp = height.value }
    fun height(height: Int) = apply { heightDp = height.toFloat() }

    fun build(): String {
        val density = context.resources.displayMetrics.density
        val size = "${(widthDp * density).roundToInt()}x${(heightDp * density).roundToInt()}"
        val path = listOf(size, folder, "$name.${format.extension}").filter { it.isNotEmpty() }.joinToString("/")
        return "$IMAGE_HOST/$path"
    }

    companion object {
        private const val IMAGE_HOST = "https://images.example/images/v1"

        /** The URL of image [name] at [widthDp] x [heightDp], as a PNG at the host's root. */
        fun build(context: Context, name: String, widthDp: Float, heightDp: Float): String =
            ImageUrlBuilder(context).name(name).width(Dp(widthDp)).height(Dp(heightDp)).build()

        fun build(context: Context, name: String, width: Dp, height: Dp): String =
            ImageUrlBuilder(context).name(name).width(width).height(height).build()
    }
}
