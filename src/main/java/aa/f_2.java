/*
 * Builds a PendingIntent for a credentials hint request. After null checks it takes the options
 * held by the client's h_2 and passes them, with client.j(), to g_2.a.
 */
package aa;

import android.app.PendingIntent;

import com.google.android.gms.auth.api.credentials.HintRequest;

import o9.q_2;

public final class f_2 implements e9.a_2 {
    @Override
    public final PendingIntent a(m9.e_2 client, HintRequest hintRequest) {
        q_2.l(client, "client must not be null");
        q_2.l(hintRequest, "request must not be null");
        d9.a_2.a_3 requestOptions = ((h_2) client.i(d9.a_2.g)).r0();
        return g_2.a(client.j(), requestOptions, hintRequest, requestOptions.d());
    }
}
