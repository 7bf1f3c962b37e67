package icons

import resources.R

/** Drawable ids of the design system's own icons. */
object ApeIcons {
    const val close = R.drawable.ic_close
    const val primaryAction = R.drawable.ic_search
    const val secondaryAction = R.drawable.ic_help
    const val icNeutral = R.drawable.ic_info
    const val icSuccess = R.drawable.ic_success
    const val icError = R.drawable.ic_error
}
