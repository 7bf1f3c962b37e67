/*
 * Pairs a name with a HashMap. getValues returns the stored map itself, not a copy, while the name
 * has no getter.
 */
package app.payload;

import java.util.HashMap;

public final class ResultPayload {
    private final String name;
    private final HashMap values;

    public ResultPayload(String name, HashMap values) {
        this.name = name;
        this.values = values;
    }


    public final HashMap getValues() {
        return values;
    }
}
