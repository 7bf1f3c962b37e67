/*
 * Supplies the fully qualified DiscoveryViewModel class name as a constant string.
 */
package discovery;

public abstract class DiscoveryViewModelClassName {
    public static String getName() {
        return "com.valdano.veldevia.discovery.viewmodel.DiscoveryViewModel";
    }
}
