/*
 * Base type whose single abstract method maps an id list to a result list.
 */
package app.storage;

import java.util.ArrayList;
import java.util.List;

public abstract class MessageFetcher {

    public abstract List fetch(ArrayList ids);
}
