/*
 * Supplies the upload message queue from QueueProvider as a MessageQueueContact and throws
 * NullPointerException when the module returns null.
 */
package app.bullhorn.wiring;

import com.valdano.appandroid.bullhorn.messageCourier.contract.MessageQueueContact;

public final class DispatchContactFactory implements dagger.internal.Factory {

    private final QueueProvider module;

    public DispatchContactFactory(QueueProvider module) {
        this.module = module;
    }

    public static DispatchContactFactory create(QueueProvider module) {
        return new DispatchContactFactory(module);
    }

    public static MessageQueueContact provideDispatchContact(QueueProvider instance) {
        // The cast requires the upload queue object to implement MessageQueueContact; otherwise
        // ClassCastException is thrown here.
        return (MessageQueueContact) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideUploadMessageQueue());
    }

    @Override
    public MessageQueueContact get() {
        return provideDispatchContact(this.module);
    }
}
