/*
 * Dagger provider returning the order navigator view model's class name; checkNotNullFromProvides
 * guards the provided value against null.
 */
package app.ipo.details;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class NavigatorViewModelResolver implements Factory {

        public static String resolveNavigatorViewModel() {
            return Preconditions.checkNotNullFromProvides(OrderNavigatorViewModelKey.getViewModelClassName());
        }
    }
