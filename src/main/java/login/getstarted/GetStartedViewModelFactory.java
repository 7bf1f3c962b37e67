/*
 * Builds a GetStartedViewModel by passing the Gson instance, session helper, user config and login
 * analytics straight to its constructor, in that order. The abstract class keeps no state, so
 * callers use only the static method.
 */
package login.getstarted;

import com.google.gson.Gson;
import com.valdano.veldevia.login.authentication.workflow.viewmodel.getstarted.GetStartedViewModel;

import app.remoteconfig.UserConfig;

import session.SessionHelper;

import analytics.screen.LoginAnalytics;

import dagger.internal.Factory;

public abstract class GetStartedViewModelFactory implements Factory {

  public static GetStartedViewModel createGetStartedViewModel(
      Gson gson, SessionHelper sh, UserConfig uc, LoginAnalytics la) {
    return new GetStartedViewModel(gson, sh, uc, la);
  }
}
