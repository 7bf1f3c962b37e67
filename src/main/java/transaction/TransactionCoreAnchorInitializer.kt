package transaction

import anchors.AnchorRegistry
import anchors.AnchorType
import app.config4.ConfigLoader
import app.constraint.StringConstraint
import app.startup.Initializer

/** Registers the transaction config processor (transactionConfig) with the shared anchor registry at start. */
class TransactionCoreAnchorInitializer : Initializer {
    override fun start() {
        AnchorRegistry.register(AnchorType.ConfigProcessorAnchor, StringConstraint().apply { value = "transactionConfig" }, ConfigLoader())
    }
}
