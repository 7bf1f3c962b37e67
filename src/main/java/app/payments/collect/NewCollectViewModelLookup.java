package app.payments.collect;

import inject.Lookup;
import inject.LookupProvider;

/**
 * {@link Lookup} for NewCollectViewModel.
 */
public abstract class NewCollectViewModelLookup implements LookupProvider {

    /**
     * Looks up the NewCollectViewModel class name.
     *
     * @return class name of NewCollectViewModel
     */
    public static String lookup() {
        // The literal is never null, so the check always passes and the cast always succeeds.
        return (String) Lookup.checkNotNull(NewCollectViewModelClassName.getClassName());
    }
}
