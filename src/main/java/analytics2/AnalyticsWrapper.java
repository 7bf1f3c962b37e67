package analytics2;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.v2_2;

import ka.u_2;

/**
 * Forwards each call to the measurement object with its arguments unchanged.
 */
public class AnalyticsWrapper {
    private final v2_2 measurement;

    public interface EventListener extends u_2 {}

    public AnalyticsWrapper(v2_2 measurement) {
        this.measurement = measurement;
    }

    public void logEvent(String source, String name, Bundle bundle) {
        this.measurement.G(source, name, bundle);
    }

    /**
     * Always passes true as the last argument.
     */
    public void setUserProperty(String source, String name, Object value) {
        this.measurement.e(source, name, value, true);
    }

    public void registerListener(EventListener eventListener) {
        this.measurement.b(eventListener);
    }
}
