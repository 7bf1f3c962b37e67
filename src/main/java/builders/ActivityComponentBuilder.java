/*
 * Builder contract that takes an activity and then produces an ActivityComponent.
 */
package builders;

import android.app.Activity;

import components.ActivityComponent;

public interface ActivityComponentBuilder {
    ActivityComponentBuilder withActivity(Activity activity);

    ActivityComponent build();
}
