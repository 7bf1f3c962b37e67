/*
 * Describes a named switch with visible, experimental and hidden flags plus parameters.
 * ToggleDefaults ignores its argument and defaults to disabled, not experimental and visible;
 * isHidden has no default.
 */
package app.timer;

import java.util.Map;

public interface Toggle {
    String getName();

    boolean isEnabled();

    boolean isVisible();

    boolean isExperimental();

    boolean isHidden();

    Map getParameters();

     abstract class ToggleDefaults
     {
         public static boolean defaultEnabled(Toggle toggle)
         {
             return false;
         }

         public static boolean defaultExperimental(Toggle toggle)
         {
             return false;
         }

         public static boolean defaultVisible(Toggle toggle)
         {
             return true;
         }

     }

}
