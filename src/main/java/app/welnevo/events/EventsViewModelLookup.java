/*
 * Provides the view-model class name after passing it through Dagger's non-null check for provided
 * values.
 */
package app.welnevo.events;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class EventsViewModelLookup implements Factory {
    public static String getEventsViewModelClass() {
        return Preconditions.checkNotNullFromProvides(EventsViewModelClassName.getViewModelClassName());
    }
}
