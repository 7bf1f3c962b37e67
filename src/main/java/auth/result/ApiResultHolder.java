/*
 * Bundles a status object, an integer code and a callback into one immutable holder whose public
 * final fields are set once by the constructor.
 */
package auth.result;

import api.ApiCallback;

import com.google.android.gms.common.api.internal.d1_2;

public final class ApiResultHolder {

  public final d1_2 status;
  public final int code;
  public final ApiCallback callback;

  public ApiResultHolder(d1_2 status, int code, ApiCallback callback) {
    this.status = status;
    this.code = code;
    this.callback = callback;
  }
}
