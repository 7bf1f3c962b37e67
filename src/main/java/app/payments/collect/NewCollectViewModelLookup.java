package app.payments.collect;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * {@link Lookup} for NewCollectViewModel.
 */
public abstract class NewCollectViewModelLookup implements Factory {

    /**
     * Looks up the NewCollectViewModel class name.
     *
     * @return class name of NewCollectViewModel
     */
    public static String lookup() {
        // The literal is never null, so the check always passes and the cast always succeeds.
        return Preconditions.checkNotNull(NewCollectViewModelClassName.getClassName());
    }
}
