/*
 * Holds a list of entries and a token as a parcelable result in SafeParcel tagged-field form.
 * AuthorizationRecordCreator rebuilds it from the same field ids. It also reports a status derived
 * from the token.
 */
package signin.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import api.StatusResult;

import com.google.android.gms.common.api.Status;

import java.util.List;

import safeparcel.SafeParcelWriter;
import safeparcel.SafeParcelableBase;

public final class AuthorizationRecord extends SafeParcelableBase implements StatusResult {

  public static final Parcelable.Creator<AuthorizationRecord> CREATOR =
      new AuthorizationRecordCreator();

  private final List entries;
  private final String token;

  public AuthorizationRecord(List entries, String token) {
    this.entries = entries;
    this.token = token;
  }

  @Override
  public final Status getStatus() {
    // The token alone decides the status: a non-null token gives Status.R0 and null gives
    // Status.V0, whatever the list holds.
    return this.token != null ? Status.R0 : Status.V0;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // The list is written as field 1 and the token as field 2. The creator reads these ids, so
    // renumbering either one breaks decoding.
    int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeStringList(parcel, 1, this.entries, false);
    SafeParcelWriter.writeString(parcel, 2, this.token, false);
    SafeParcelWriter.finishObjectHeader(parcel, headerStart);
  }
}
