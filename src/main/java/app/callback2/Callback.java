/*
 * Receives a named result together with a map of parameters by name.
 */
package app.callback2;

import java.util.HashMap;

public interface Callback {
    void onResult(String name, HashMap<String, Object> params);
}
