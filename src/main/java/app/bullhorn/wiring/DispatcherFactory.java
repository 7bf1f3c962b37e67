/*
 * Supplies the MessageDispatcherContract that DispatcherProvider.getDispatcherContract returns and
 * throws NullPointerException if it is null. get forwards to the static provideDispatcher, which
 * generated code can also call without a factory instance.
 */
package app.bullhorn.wiring;

import com.valdano.appandroid.bullhorn.messageCourier.contract.MessageDispatcherContract;

public final class DispatcherFactory implements dagger.internal.Factory {

    private final DispatcherProvider module;

    public DispatcherFactory(DispatcherProvider module) {
        this.module = module;
    }

    public static DispatcherFactory create(DispatcherProvider module) {
        return new DispatcherFactory(module);
    }

    public static MessageDispatcherContract provideDispatcher(DispatcherProvider instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getDispatcherContract());
    }

    @Override
    public MessageDispatcherContract get() {
        return provideDispatcher(this.module);
    }
}
