package app.bolt.lifecycle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LifecycleOwner
import com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2

/**
 * Ties a screen's bolt handler to the screen's lifecycle while it is in composition: the handler
 * subscribes while the owner is resumed, and leaving composition deactivates it and unregisters it.
 */
@Composable
fun BoltLifecycleEffect(
    boltLifeCycleHandler: BoltLifeCycleSubscriptionHandlerV2,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current
) {
    DisposableEffect(boltLifeCycleHandler, lifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(boltLifeCycleHandler)
        onDispose {
            boltLifeCycleHandler.onDetach()
            lifecycleOwner.lifecycle.removeObserver(boltLifeCycleHandler)
        }
    }
}
