/*
 * Describes a named, categorized unit with parameters and dependencies. FlowDefaults gives
 * implementations fallbacks that ignore the flow passed in: enabled and visible are both true, and
 * dependencies is an empty set.
 */
package app.timer;

import java.util.Map;
import java.util.Set;

import kotlin.collections.SetsKt;

public interface Flow {

    abstract class FlowDefaults
    {

        public static Set defaultDependencies(Flow flow)
        {
            return SetsKt.emptySet();
        }

        public static boolean defaultEnabled(Flow flow)
        {
            return true;
        }

        public static boolean defaultVisible(Flow flow)
        {
            return true;
        }
    }

    String getName();

    boolean isEnabled();

    boolean isVisible();

    Map getParameters();

    Set getDependencies();

    String getCategory();
}
