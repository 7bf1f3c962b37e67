/*
 * Builds the MessageCourierRegistry for Dagger by passing a dispatcher contract, a subsystem
 * registration contract and a network monitor to UseCaseProvider.createSubSystemSyncTask. The
 * static create method and the constructor only store the module and the three providers. get
 * pulls one value from each provider, casts it, and passes all three to the static
 * provideBullhornService, which generated code can also call directly. Nothing is cached here, so
 * every get call asks the providers and the module again.
 */
package app.bullhorn.wiring;

import com.valdano.appandroid.bullhorn.messageCourier.contract.MessageDispatcherContract;
import com.valdano.appandroid.bullhorn.messageCourier.contract.SubSystemRegistrationContract;

import app.bullhorn.messaging.MessageCourierRegistry;
import app.network.NetworkMonitor;

public final class BullhornServiceFactory implements dagger.internal.Factory {

    private final UseCaseProvider module;

    private final javax.inject.Provider messageDispatcherProvider;

    private final javax.inject.Provider subSystemRegistrationProvider;

    /**
     * get casts this provider's value to NetworkMonitor, so the provider must yield one.
     */
    private final javax.inject.Provider registryProvider;

    public BullhornServiceFactory(UseCaseProvider module, javax.inject.Provider messageDispatcherProvider, javax.inject.Provider subSystemRegistrationProvider, javax.inject.Provider registryProvider) {
        this.module = module;
        this.messageDispatcherProvider = messageDispatcherProvider;
        this.subSystemRegistrationProvider = subSystemRegistrationProvider;
        this.registryProvider = registryProvider;
    }

    public static BullhornServiceFactory create(UseCaseProvider module, javax.inject.Provider messageDispatcherProvider, javax.inject.Provider subSystemRegistrationProvider, javax.inject.Provider registryProvider) {
        return new BullhornServiceFactory(module, messageDispatcherProvider, subSystemRegistrationProvider, registryProvider);
    }

    public static MessageCourierRegistry provideBullhornService(UseCaseProvider instance, MessageDispatcherContract messageDispatcherContract, SubSystemRegistrationContract subSystemRegistrationContract, NetworkMonitor networkMonitor) {
        // Throws NullPointerException if the module returns null, so a registry that reaches
        // callers is never null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createSubSystemSyncTask(messageDispatcherContract, subSystemRegistrationContract, networkMonitor));
    }

    @Override
    public MessageCourierRegistry get() {
        return provideBullhornService(this.module, (MessageDispatcherContract) this.messageDispatcherProvider.get(), (SubSystemRegistrationContract) this.subSystemRegistrationProvider.get(), (NetworkMonitor) this.registryProvider.get());
    }
}
