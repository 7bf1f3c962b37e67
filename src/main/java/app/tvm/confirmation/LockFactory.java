package app.tvm.confirmation;

import it0.d_2;

public abstract class LockFactory implements d_2 {
    /**
     * Returns a new TvmConfirmation on every call; nothing is cached.
     */
    public static TvmConfirmation create() {
        return new TvmConfirmation();
    }
}
