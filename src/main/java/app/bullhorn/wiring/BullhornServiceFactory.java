package app.bullhorn.wiring;

import com.valdano.appandroid.bullhorn.messageCourier.contract.MessageDispatcherContract;
import com.valdano.appandroid.bullhorn.messageCourier.contract.SubSystemRegistrationContract;

import app.bullhorn.messaging.MessageCourierRegistry;
import app.network.NetworkMonitor;

public final class BullhornServiceFactory implements it0.d_2 {

    private final UseCaseProvider module;

    private final ku0.a_2 messageDispatcherProvider;

    private final ku0.a_2 subSystemRegistrationProvider;

    private final ku0.a_2 registryProvider;

    /**
     * Provider order must stay dispatcher contract, then registration contract, then
     * NetworkMonitor. All three share one parameter type, so a swap still compiles and only fails
     * at the casts in get.
     */
    public BullhornServiceFactory(UseCaseProvider module, ku0.a_2 messageDispatcherProvider, ku0.a_2 subSystemRegistrationProvider, ku0.a_2 registryProvider) {
        this.module = module;
        this.messageDispatcherProvider = messageDispatcherProvider;
        this.subSystemRegistrationProvider = subSystemRegistrationProvider;
        this.registryProvider = registryProvider;
    }

    public static BullhornServiceFactory create(UseCaseProvider module, ku0.a_2 messageDispatcherProvider, ku0.a_2 subSystemRegistrationProvider, ku0.a_2 registryProvider) {
        return new BullhornServiceFactory(module, messageDispatcherProvider, subSystemRegistrationProvider, registryProvider);
    }

    public static MessageCourierRegistry provideBullhornService(UseCaseProvider instance, MessageDispatcherContract messageDispatcherContract, SubSystemRegistrationContract subSystemRegistrationContract, NetworkMonitor networkMonitor) {
        return (MessageCourierRegistry) it0.g_2.d(instance.createSubSystemSyncTask(messageDispatcherContract, subSystemRegistrationContract, networkMonitor));
    }

    @Override
    public MessageCourierRegistry get() {
        // All three providers are queried on every get, in constructor order, before
        // createSubSystemSyncTask runs.
        return provideBullhornService(this.module, (MessageDispatcherContract) this.messageDispatcherProvider.get(), (SubSystemRegistrationContract) this.subSystemRegistrationProvider.get(), (NetworkMonitor) this.registryProvider.get());
    }
}
