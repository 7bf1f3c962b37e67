/*
 * Command handler that ignores its input list and continuation and returns an empty list at once.
 */
package commands;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

public final class EmptyCommandHandler implements CommandHandler {
    @Override
    public Object handle(List list, Continuation continuation) {
        return CollectionsKt.emptyList();

    }

}
