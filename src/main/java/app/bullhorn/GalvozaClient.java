/*
 * Declares a client you start, give a listener callback, send a UserLoginState through a
 * Continuation-taking call, and ask for its session subsystem.
 */
package app.bullhorn;

import com.valdano.galvoza.api.UserLoginState;

import kotlin.jvm.functions.Function1;
import app.bullhorn3.BullhornSubsystem;
import kotlin.coroutines.Continuation;

public interface GalvozaClient {
  void start();

  void setListener(final Function1 listener);

  Object send(final UserLoginState event, final Continuation continuation);

  BullhornSubsystem getSession();
}
