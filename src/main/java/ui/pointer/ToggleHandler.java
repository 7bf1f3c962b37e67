package ui.pointer;

/**
 * Receives the flag a ToggleDispatcher forwards.
 */
public interface ToggleHandler {
    void onToggle(boolean event);
}
