/*
 * Sign-in response parcelable that carries a version, a numeric status code and an Intent. It is
 * written as SafeParcel fields 1 to 3 and turns the status code into a Status.
 */
package signin.parcel;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import api.StatusResult;

import com.google.android.gms.common.api.Status;

import safeparcel.SafeParcelWriter;
import safeparcel.SafeParcelableBase;

public final class SignInResponse extends SafeParcelableBase implements StatusResult {

  public static final Parcelable.Creator<SignInResponse> CREATOR = new SignInResponseCreator();

  final int versionCode;
  private int statusCode;
  private Intent intent;

  SignInResponse(int versionCode, int statusCode, Intent intent) {
    this.versionCode = versionCode;
    this.statusCode = statusCode;
    this.intent = intent;
  }

  @Override
  public final Status getStatus() {
    // Only status code 0 maps to Status.R0. Any other value, for example 4, maps to Status.V0.
    return this.statusCode == 0 ? Status.R0 : Status.V0;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
    // The field ids 1, 2 and 3 must stay in step with SignInResponseCreator, which assigns values
    // by these ids.
    SafeParcelWriter.writeInt(parcel, 1, this.versionCode);
    SafeParcelWriter.writeInt(parcel, 2, this.statusCode);
    SafeParcelWriter.writeParcelable(parcel, 3, this.intent, flags, false);
    SafeParcelWriter.finishObjectHeader(parcel, headerStart);
  }
}
