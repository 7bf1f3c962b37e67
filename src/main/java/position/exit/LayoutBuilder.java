package position.exit;

import app.positions.Position;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Suspend-style call: the Continuation comes last and the result is returned untyped.
 */
public interface LayoutBuilder {
    Object build(Position position, long instrumentId, float marketPrice, float avgPrice, float marketValue, float pnl, List onCTAClicks, List openOrdersVm, Continuation continuation);
}
