/*
 * Contract whose provide method returns a Kotlin coroutine Flow of TalteRioResponse values.
 */
package app.wealth.basket2;

import kotlinx.coroutines.flow.Flow;
import talterio.TalteRioResponse;

public interface DataSource {
    Flow<TalteRioResponse> provide();
}
