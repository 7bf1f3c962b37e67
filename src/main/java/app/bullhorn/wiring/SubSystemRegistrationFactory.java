/*
 * Supplies the SubSystemRegistrationContract from DispatcherProvider.getRegistrationContract;
 * BullhornServiceFactory casts its second provider to this type. The static
 * provideSubSystemRegistration rejects null with NullPointerException, and get forwards to it on
 * every call with no caching.
 */
package app.bullhorn.wiring;

import com.valdano.appandroid.bullhorn.messageCourier.contract.SubSystemRegistrationContract;

public final class SubSystemRegistrationFactory implements dagger.internal.Factory {

    private final DispatcherProvider module;

    public SubSystemRegistrationFactory(DispatcherProvider module) {
        this.module = module;
    }

    public static SubSystemRegistrationFactory create(DispatcherProvider module) {
        return new SubSystemRegistrationFactory(module);
    }

    public static SubSystemRegistrationContract provideSubSystemRegistration(DispatcherProvider instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getRegistrationContract());
    }

    @Override
    public SubSystemRegistrationContract get() {
        return provideSubSystemRegistration(this.module);
    }
}
