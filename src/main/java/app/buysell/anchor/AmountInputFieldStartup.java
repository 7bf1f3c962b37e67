package app.buysell.anchor;

import startup.Initializer;

import anchor.CallbackRegistry;

/**
 * Registers the buy/sell anchor factory with the shared callback registry on startup.
 */
public final class AmountInputFieldStartup implements Initializer {
    @Override
    public void initialize() {
        CallbackRegistry.INSTANCE.register(new BuySellAnchorFactory());
    }
}
