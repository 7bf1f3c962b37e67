package veldevia.dashboard.di;

import com.valdano.veldevia.viewmodel.InAppUpdateWidgetViewModel;

import inject.LookupProvider;

import usersession.SessionHelper;

public abstract class InAppUpdateWidgetViewModelModule implements LookupProvider {
    /**
     * Builds a new view model on every call from the session helper passed in.
     */
    public static InAppUpdateWidgetViewModel provideInAppUpdateWidgetViewModel(SessionHelper sessionHelper) {
        return new InAppUpdateWidgetViewModel(sessionHelper);
    }
}
