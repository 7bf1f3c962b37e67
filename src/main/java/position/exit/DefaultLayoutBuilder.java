/*
 * LayoutBuilder that wraps the position, instrument id, the four price figures, the CTA click list
 * and the open-order list into one RegularPositionsListItemResponseWrapper. It returns that
 * wrapper as a single-element Kotlin list.
 */
package position.exit;

import app.positions.Position;

import cards2.RegularPositionsListItemResponseWrapper;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.coroutines.Continuation;

public final class DefaultLayoutBuilder implements LayoutBuilder {

    @Override
    public Object build(Position position, long instrumentId, float marketPrice, float avgPrice, float marketValue, float pnl, List onCTAClicks, List openOrdersVm, Continuation continuation) {
        // The Continuation is never used, and the list is returned directly.
        return CollectionsKt.listOf(new RegularPositionsListItemResponseWrapper(position, instrumentId, marketPrice, avgPrice, marketValue, pnl, onCTAClicks, openOrdersVm));
    }
}
