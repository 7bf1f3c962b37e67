package app.webview.anchor

import anchors.AnchorRegistry
import app.startup.Initializer

/** Registers the web view config processor (webViewConfig) with the shared anchor registry at start. */
class EldeRioAnchorInitializer : Initializer {
    override fun start() {
        AnchorRegistry.addFactory(AnchorFactoryImpl())
    }
}
