/*
 * Returns a fixed fully qualified class name string consumed by NavigatorViewModelResolver.
 */
package app.ipo.details;

public abstract class OrderNavigatorViewModelKey {
        public static String getViewModelClassName() {
            return "com.valdano.veldevia.ipo.OrderNavigatorViewModel";
        }
    }
