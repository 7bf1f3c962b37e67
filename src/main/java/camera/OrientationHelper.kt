package camera

import android.content.Context
import android.content.res.Configuration

/** The screen's current orientation as the capture screen names it. */
object OrientationHelper {
    @JvmStatic
    fun currentOrientation(context: Context): Orientation =
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Orientation.ORIENTATION_LANDSCAPE
        } else {
            Orientation.ORIENTATION_PORTAIT
        }
}
