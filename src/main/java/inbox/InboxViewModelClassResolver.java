/*
 * Dagger provision of that class-name string; checkNotNullFromProvides throws on null, which the
 * returned literal never is.
 */
package inbox;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class InboxViewModelClassResolver implements Factory {
    public static String resolve() {
        return Preconditions.checkNotNullFromProvides(InboxViewModelClassName.className());
    }
}
