package app.bullhorn.wiring;

import app.bullhorn.messaging.MessagePublisher;
import bullhorn.sync.MessageSyncRepository;
import app.bullhorn4.BullhornPrefs;

public final class MessageReaderFactory implements it0.d_2 {

    private final UseCaseProvider module;

    private final ku0.a_2 messageDaoProvider;

    private final ku0.a_2 storeProvider;

    public MessageReaderFactory(UseCaseProvider module, ku0.a_2 messageDaoProvider, ku0.a_2 storeProvider) {
        this.module = module;
        this.messageDaoProvider = messageDaoProvider;
        this.storeProvider = storeProvider;
    }

    public static MessageReaderFactory create(UseCaseProvider module, ku0.a_2 messageDaoProvider, ku0.a_2 storeProvider) {
        return new MessageReaderFactory(module, messageDaoProvider, storeProvider);
    }

    /**
     * The sync task receives both the message repository and the prefs store.
     */
    public static MessagePublisher provideMessageReader(UseCaseProvider instance, MessageSyncRepository messageSyncRepository, BullhornPrefs store) {
        return (MessagePublisher) it0.g_2.d(instance.createMessageSyncTask(messageSyncRepository, store));
    }

    @Override
    public MessagePublisher get() {
        // The message repository is fetched before the store on each get. Either cast throws
        // ClassCastException if its provider returns another type.
        return provideMessageReader(this.module, (MessageSyncRepository) this.messageDaoProvider.get(), (BullhornPrefs) this.storeProvider.get());
    }
}
