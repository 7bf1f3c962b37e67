package app.portfolio.ui;

public interface SuspendTask {
    /**
     * run returns plain Object, so callers must cast the result themselves.
     */
    Object run(qu0.d_2 continuation);

    void cancel();
}
