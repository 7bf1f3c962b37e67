package app.sync7;

import app.hurdle4.InstanceResponse;
import qu0.Continuation;

/**
 * Takes a boolean flag alongside the response and returns a plain Object.
 */
public interface ToggleProcessor {
    Object process(InstanceResponse instanceResponse, boolean flag, Continuation continuation);
}
