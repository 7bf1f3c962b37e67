/*
 * Adapts a Function1 call to a settable ToggleHandler: invoke unboxes the Boolean argument and
 * passes it to dispatch, which does nothing while no handler is set.
 */
package ui.pointer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Forwards a boolean flag to the currently set handler, if any.
 */
public final class ToggleDispatcher implements Function1 {
    private ToggleHandler handler;

    public final void setHandler(ToggleHandler handler) {
        this.handler = handler;
    }

    public void dispatch(boolean event) {
        // Reads the field once, so the null check and the call use the same handler.
        ToggleHandler current = this.handler;
        if (current != null) {
            current.onToggle(event);
        }
    }

    @Override
    public Object invoke(Object flag) {
        dispatch(((Boolean) flag).booleanValue());
        return Unit.INSTANCE;
    }
}
