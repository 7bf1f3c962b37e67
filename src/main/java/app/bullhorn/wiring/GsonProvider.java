/*
 * Returns the Gson held by the GsonHolder companion's shared instance.
 */
package app.bullhorn.wiring;

import com.google.gson.Gson;

import app.gson2.GsonHolder;

public final class GsonProvider {
    public final Gson getGson() {
        return GsonHolder.Companion.getInstance().getGson();
    }
}
