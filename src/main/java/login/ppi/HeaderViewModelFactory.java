/*
 * Builds the header view model from a user repository and a session helper, passed to its
 * constructor in that order. The class keeps no state.
 */
package login.ppi;

import com.valdano.veldevia.login.ppi.viewmodel.PhonePeHeaderViewModel;

import dagger.internal.Factory;

import session.SessionHelper;

import user.UserRepository;

public abstract class HeaderViewModelFactory implements Factory {

  public static PhonePeHeaderViewModel createHeaderViewModel(
      UserRepository ur, SessionHelper sh) {
    return new PhonePeHeaderViewModel(ur, sh);
  }
}
