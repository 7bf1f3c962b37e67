/*
 * Builds a SetupPinViewModel by handing its five dependencies straight to the constructor in the
 * same order. The static method belongs to a type that implements Dagger's Factory, so callers
 * supply every argument and each call creates a new instance.
 */
package app.setuppin;

import com.valdano.veldevia.login.authentication.workflow.resetpin.PinSetupWorkflow;
import com.valdano.veldevia.login.setuppin.viewmodel.SetupPinViewModel;

import app.remoteconfig.UserConfig;
import session.SessionHelper;
import server.time.ServerTimeProvider;
import analytics.screen.LoginAnalytics;
import dagger.internal.Factory;

public abstract class SetupPinViewModelFactory implements Factory {
  public static SetupPinViewModel createSetupPinViewModel(final UserConfig userConfig,
      final SessionHelper sessionHelper, final ServerTimeProvider serverTimeProvider,
      final PinSetupWorkflow pinSetupWorkflow, final LoginAnalytics loginAnalytics) {
    return new SetupPinViewModel(userConfig, sessionHelper, serverTimeProvider, pinSetupWorkflow,
        loginAnalytics);
  }
}
