/*
 * Builds a PPILoginErrorViewModel from the user config and session helper, passed to the
 * constructor in that order. The class keeps no state.
 */
package login.ppi;

import app.remoteconfig.UserConfig;

import com.valdano.veldevia.login.ppi.viewmodel.PPILoginErrorViewModel;

import dagger.internal.Factory;

import session.SessionHelper;

public abstract class PPILoginErrorViewModelFactory implements Factory {

  public static PPILoginErrorViewModel createPPILoginErrorViewModel(
      UserConfig uc, SessionHelper sh) {
    return new PPILoginErrorViewModel(uc, sh);
  }
}
