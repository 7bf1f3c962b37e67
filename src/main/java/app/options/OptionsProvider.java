/*
 * Contract for producing the order tab options; the boolean widens the set.
 */
package app.options;

import app.zennovio.tabs.OptionsResult;

public interface OptionsProvider {
    OptionsResult getOptions(boolean optionalParameter);
}
