/*
 * Builds a MessagePublisher from a MessageSyncRepository and BullhornPrefs through
 * UseCaseProvider.createMessageSyncTask. The constructor only stores the module and the two
 * providers. On every call, get draws from both providers, casts the values, and passes them
 * through provideMessageReader, which throws NullPointerException if the module yields null.
 */
package app.bullhorn.wiring;

import app.bullhorn.messaging.MessagePublisher;
import bullhorn.sync.MessageSyncRepository;
import app.bullhorn4.BullhornPrefs;

public final class MessageReaderFactory implements dagger.internal.Factory {

    private final UseCaseProvider module;

    private final javax.inject.Provider messageDaoProvider;

    /**
     * Must yield BullhornPrefs, because get casts its value to that type.
     */
    private final javax.inject.Provider storeProvider;

    public MessageReaderFactory(UseCaseProvider module, javax.inject.Provider messageDaoProvider, javax.inject.Provider storeProvider) {
        this.module = module;
        this.messageDaoProvider = messageDaoProvider;
        this.storeProvider = storeProvider;
    }

    public static MessageReaderFactory create(UseCaseProvider module, javax.inject.Provider messageDaoProvider, javax.inject.Provider storeProvider) {
        return new MessageReaderFactory(module, messageDaoProvider, storeProvider);
    }

    public static MessagePublisher provideMessageReader(UseCaseProvider instance, MessageSyncRepository messageSyncRepository, BullhornPrefs store) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createMessageSyncTask(messageSyncRepository, store));
    }

    @Override
    public MessagePublisher get() {
        // The repository provider is read before the prefs provider.
        return provideMessageReader(this.module, (MessageSyncRepository) this.messageDaoProvider.get(), (BullhornPrefs) this.storeProvider.get());
    }
}
