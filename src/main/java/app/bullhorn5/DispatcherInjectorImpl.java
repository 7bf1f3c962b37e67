/*
 * Supplies a MessageDispatcher with a failed-message queue contract, an upload queue contract and
 * a BullhornPrefs. All three come from the single QueueProvider module the builder must receive.
 * initialize wraps each factory in DoubleCheck, so every dispatcher injected by one component
 * instance gets the same three objects.
 */
package app.bullhorn5;

import app.bullhorn.wiring.DispatchContactFactory;
import app.bullhorn.wiring.QueueContactFactory;
import app.bullhorn.wiring.QueueProvider;
import app.bullhorn.wiring.StoreFactory;
import app.bullhorn4.BullhornPrefs;
import com.valdano.appandroid.bullhorn.messageCourier.contract.MessageQueueContact;
import com.valdano.appandroid.bullhorn.messageCourier.dispatcher.MessageDispatcher;
import com.valdano.appandroid.bullhorn.messageCourier.dispatcher.MessageDispatcher_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DispatcherInjectorImpl implements MessageDispatchComponent
{
    private Provider failedQueueProvider;

    private Provider uploadQueueProvider;

    private Provider coreConfigProvider;

    private final DispatcherInjectorImpl self = this;

    private DispatcherInjectorImpl(QueueProvider storeFactoryParam) {

        this.initialize(storeFactoryParam);
    }

    public static DispatcherInjectorBuilder builder() {

        return new DispatcherInjectorBuilder();
    }

    private void initialize(QueueProvider storeFactoryParam) {

        // The first two providers both yield a MessageQueueContact through different factories.
        // Mixing up the two fields in injectMembers would hand each slot the wrong queue, and no
        // compile error would show it.
        this.failedQueueProvider = DoubleCheck.provider(QueueContactFactory.create(storeFactoryParam));

        this.uploadQueueProvider = DoubleCheck.provider(DispatchContactFactory.create(storeFactoryParam));

        this.coreConfigProvider = DoubleCheck.provider(StoreFactory.create(storeFactoryParam));
    }

    private MessageDispatcher injectMembers(MessageDispatcher messageDispatcherParam) {

        // The static MembersInjector methods do the field writes; the casts are needed because the
        // Provider fields are raw.
        MessageDispatcher_MembersInjector.injectFailedMessageQueueContract(messageDispatcherParam, (MessageQueueContact) this.failedQueueProvider.get());

        MessageDispatcher_MembersInjector.injectUploadMessageQueueContract(messageDispatcherParam, (MessageQueueContact) this.uploadQueueProvider.get());

        MessageDispatcher_MembersInjector.injectCoreConfig(messageDispatcherParam, (BullhornPrefs) this.coreConfigProvider.get());
        return messageDispatcherParam;
    }

    @Override
    public void injectMessageDispatcher(MessageDispatcher messageDispatcherParam) {

        injectMembers(messageDispatcherParam);
    }

    public static final class DispatcherInjectorBuilder
    {
        private QueueProvider storeFactory;

        private DispatcherInjectorBuilder() {

        }

        public MessageDispatchComponent build() {

            // QueueProvider has no default, so build() throws IllegalStateException until
            // setStoreFactory has been called.
            Preconditions.checkBuilderRequirement(this.storeFactory, QueueProvider.class);
            return new DispatcherInjectorImpl(this.storeFactory);
        }

        public DispatcherInjectorBuilder setStoreFactory(QueueProvider storeFactoryParam) {

            this.storeFactory = Preconditions.checkNotNull(storeFactoryParam);
            return this;
        }
    }
}
