/*
 * Binder callback interface with a single method that delivers a SignInResultPair.
 */
package signin.parcel;

import android.os.IInterface;

public interface SignInCallbacks extends IInterface {

  void onResult(SignInResultPair signInResultPair);
}
