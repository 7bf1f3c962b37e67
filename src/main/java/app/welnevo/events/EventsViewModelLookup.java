package app.welnevo.events;

import lookup.Lookup;
import lookup.LookupProvider;

public abstract class EventsViewModelLookup implements LookupProvider {
    public static String getEventsViewModelClass() {
        // The result is cast to String, so a non-String result throws ClassCastException.
        return (String) Lookup.resolve(EventsViewModelClassName.getViewModelClassName());
    }
}
