/*
 * Supplies the failed-message queue from QueueProvider as a MessageQueueContact. It works like
 * DispatchContactFactory but calls provideFailedMessageQueue instead of the upload queue method.
 */
package app.bullhorn.wiring;

import com.valdano.appandroid.bullhorn.messageCourier.contract.MessageQueueContact;

public final class QueueContactFactory implements dagger.internal.Factory {

    private final QueueProvider module;

    public QueueContactFactory(QueueProvider module) {
        this.module = module;
    }

    public static QueueContactFactory create(QueueProvider module) {
        return new QueueContactFactory(module);
    }

    public static MessageQueueContact provideQueueContact(QueueProvider instance) {
        // A null result raises NullPointerException, and a queue that does not implement
        // MessageQueueContact raises ClassCastException.
        return (MessageQueueContact) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideFailedMessageQueue());
    }

    @Override
    public MessageQueueContact get() {
        return provideQueueContact(this.module);
    }
}
