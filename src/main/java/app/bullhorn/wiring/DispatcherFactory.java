package app.bullhorn.wiring;

import com.valdano.appandroid.bullhorn.messageCourier.contract.MessageDispatcherContract;

public final class DispatcherFactory implements it0.d_2 {

    private final DispatcherProvider module;

    public DispatcherFactory(DispatcherProvider module) {
        this.module = module;
    }

    public static DispatcherFactory create(DispatcherProvider module) {
        return new DispatcherFactory(module);
    }

    public static MessageDispatcherContract provideDispatcher(DispatcherProvider instance) {
        // Fetched from DispatcherProvider on every get. The factory stores only the module and
        // never the contract itself.
        return (MessageDispatcherContract) it0.g_2.d(instance.getDispatcherContract());
    }

    @Override
    public MessageDispatcherContract get() {
        return provideDispatcher(this.module);
    }
}
