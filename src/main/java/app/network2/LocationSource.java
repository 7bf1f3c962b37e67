package app.network2;

import android.content.Context;

import com.valdano.chimera.vault.models.MyLocation;

/**
 * Read-only location data; the last location needs a Context to resolve.
 */
public interface LocationSource {
    /** Returns the last known location. */
    MyLocation getLastLocation(Context context);

    /** Returns the city name. */
    String getCity();

    /** Returns the country name. */
    String getCountry();
}
