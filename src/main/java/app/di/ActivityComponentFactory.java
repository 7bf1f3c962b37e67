package app.di;

import com.valdano.veldevia.VeldeViaApplication;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The program's singleton component as the Application holds it: it injects the Application and
 * builds the activity-retained components that every Activity's component hangs from.
 */
public interface ActivityComponentFactory extends GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {
    void injectVeldeViaApplication(VeldeViaApplication application);
}
