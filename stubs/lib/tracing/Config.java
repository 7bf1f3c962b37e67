// Stand-in for the event-batching library (no registry serves it): its trace switch; on, the
// batcher logs each batch it closes. Called members only.
package tracing;

public final class Config {
    public static boolean enabled;

    private Config() {
    }
}
