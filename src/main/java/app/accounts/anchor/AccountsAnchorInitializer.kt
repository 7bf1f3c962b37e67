package app.accounts.anchor

import anchors.AnchorRegistry
import app.startup.Initializer

/** Registers the accounts config processor (accountsConfig) with the shared anchor registry at start. */
class AccountsAnchorInitializer : Initializer {
    override fun start() {
        AnchorRegistry.addFactory(ConfigProcessorAnchorFactory())
    }
}
