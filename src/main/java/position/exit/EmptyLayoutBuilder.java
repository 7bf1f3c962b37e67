/*
 * LayoutBuilder that ignores all of its inputs and returns an empty Kotlin list, so no position
 * row is produced.
 */
package position.exit;

import app.positions.Position;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.coroutines.Continuation;

public final class EmptyLayoutBuilder implements LayoutBuilder {

    @Override
    public Object build(Position position, long instrumentId, float marketPrice, float avgPrice, float marketValue, float pnl, List onCTAClicks, List openOrdersVm, Continuation continuation) {
        return CollectionsKt.emptyList();
    }
}
