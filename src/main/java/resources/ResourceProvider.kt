package resources

import android.content.Context
import androidx.annotation.StringRes

/**
 * Reads the app's string resources for view models and mappers that hold no Context of their own.
 */
open class ResourceProvider(private val context: Context) {

    fun getString(@StringRes id: Int): String = context.getString(id)

    fun getString(@StringRes id: Int, vararg formatArgs: Any?): String = context.getString(id, *formatArgs)

    companion object {
        /**
         * Version of the resource module the KYC screens are told about.
         */
        const val MODULE_VERSION = 1
    }
}
