package ui.pin;

/**
 * Listens to a PinView's input. PinInputConnection takes one and, as it says, does not use it; no
 * file calls a member of it.
 */
public interface PinEventListener {
}
