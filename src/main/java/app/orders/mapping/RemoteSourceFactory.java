/*
 * Produces primary, secondary and fallback ColorToken values from a string key.
 */
package app.orders.mapping;

import app.ui.theme.ColorToken;
public interface RemoteSourceFactory {
    ColorToken createPrimary(String key);

    ColorToken createSecondary(String key);

    ColorToken createFallback(String key);
}
