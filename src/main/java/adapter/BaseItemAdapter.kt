package adapter

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

/**
 * A bridge handler's piece of UI work, run when the web view screen composes it with its
 * navigation host.
 */
abstract class BaseItemAdapter : TimestampedValue() {

    @Composable
    abstract fun bindView(navHost: NavHostController)

    companion object {
        const val TYPE_DEFAULT = 0
    }
}
