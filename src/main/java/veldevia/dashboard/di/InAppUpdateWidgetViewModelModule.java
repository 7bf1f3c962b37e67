/*
 * Creates a new InAppUpdateWidgetViewModel on each call, passing its single SessionHelper
 * dependency to the constructor.
 */
package veldevia.dashboard.di;

import com.valdano.veldevia.viewmodel.InAppUpdateWidgetViewModel;

import dagger.internal.Factory;

import session.SessionHelper;

public abstract class InAppUpdateWidgetViewModelModule implements Factory {
    public static InAppUpdateWidgetViewModel provideInAppUpdateWidgetViewModel(SessionHelper sessionHelper) {
        return new InAppUpdateWidgetViewModel(sessionHelper);
    }
}
