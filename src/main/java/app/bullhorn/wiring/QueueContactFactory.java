package app.bullhorn.wiring;

import com.valdano.appandroid.bullhorn.messageCourier.contract.MessageQueueContact;

public final class QueueContactFactory implements it0.d_2 {

    private final QueueProvider module;

    public QueueContactFactory(QueueProvider module) {
        this.module = module;
    }

    public static QueueContactFactory create(QueueProvider module) {
        return new QueueContactFactory(module);
    }

    public static MessageQueueContact provideQueueContact(QueueProvider instance) {
        // Binds the failed-message queue. DispatchContactFactory binds the upload queue under the
        // same MessageQueueContact type, so the two must not be swapped.
        return (MessageQueueContact) it0.g_2.d(instance.getFailedMessageQueue());
    }

    @Override
    public MessageQueueContact get() {
        return provideQueueContact(this.module);
    }
}
