/*
 * Client for the credentials service. The constructor merges the given options with c_2.a() into
 * t1, which F exposes as a Bundle and r0 returns to callers such as f_2. J and K supply the
 * interface descriptor and start action, and x turns the connected binder into an i_2.
 */
package aa;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class h_2 extends o9.h_2 {
    private final d9.a_2.a_3 t1;

    public h_2(Context context, Looper looper, o9.e_2 settings, d9.a_2.a_3 options, m9.e_2.b_2 callbacks, m9.e_2.c_2 failureListener) {
        super(context, looper, 68, settings, callbacks, failureListener);
        // Null options fall back to the shared default O0, so t1 is never null.
        d9.a_2.a_3.a_4 builder = new d9.a_2.a_3.a_4(options == null ? d9.a_2.a_3.O0 : options);
        builder.a(c_2.a());
        this.t1 = new d9.a_2.a_3(builder);
    }

    @Override
    protected final Bundle F() {
        return this.t1.a();
    }

    @Override
    protected final String J() {
        return "com.google.android.gms.auth.api.credentials.internal.ICredentialsService";
    }

    @Override
    protected final String K() {
        return "com.google.android.gms.auth.api.credentials.service.START";
    }

    @Override
    public final int n() {
        return 12800000;
    }

    final d9.a_2.a_3 r0() {
        return this.t1;
    }

    @Override
    protected final IInterface x(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface local = iBinder.queryLocalInterface("com.google.android.gms.auth.api.credentials.internal.ICredentialsService");
        // queryLocalInterface yields an object only for an in-process service; otherwise a new i_2
        // proxy wraps the remote binder.
        return local instanceof i_2 ? (i_2) local : new i_2(iBinder);
    }
}
