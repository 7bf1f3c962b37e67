/*
 * Abstract base adding a static helper that returns an immutable empty list.
 */
package app.storage;

import java.util.Collections;
import java.util.List;

public abstract class MessageListUtil extends MessageTopicBase {

    public static List emptyList() {
        return Collections.emptyList();
    }
}
