/*
 * Builds an EventsPagerViewModel directly from a session, a scrip code and a filter item.
 */
package app.welnevo.events;

import events.model.EventsFilterItem;
import session.Session;

public abstract class PresenterFactory {
    public static EventsPagerViewModel create(Session session, String scripCode, EventsFilterItem eventsFilterItem) {
        return new EventsPagerViewModel(session, scripCode, eventsFilterItem);
    }
}
