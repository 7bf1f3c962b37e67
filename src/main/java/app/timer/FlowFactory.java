/*
 * Singleton holder whose static createFlow returns a new Timer2 on each call.
 */
package app.timer;

public final class FlowFactory {
    public static final FlowFactory INSTANCE = new FlowFactory();

    private FlowFactory() {
    }

    public static Timer2 createFlow() {
        return new Timer2();
    }
}
