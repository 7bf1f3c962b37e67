/*
 * Returns a fixed, fully qualified view-model class name as a string.
 */
package app.welnevo.events;

public abstract class EventsViewModelClassName {
    public static String getViewModelClassName() {
        return "com.valdano.scrip_detail.events.viewmodel.EventsViewModel";
    }
}
