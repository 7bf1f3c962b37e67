/*
 * Builds a new SetPasscodeViewModel from the given Context and LoginAnalytics on every call, with
 * no caching and no null checks.
 */
package setpasscode;

import dagger.internal.Factory;
import android.content.Context;

import analytics.screen.LoginAnalytics;

import com.valdano.veldevia.login.pin.setpasscode.SetPasscodeViewModel;

public abstract class SetPasscodeViewModelProvider implements Factory {

    public static SetPasscodeViewModel createViewModel(Context app,LoginAnalytics loginAnalytics) {
        return new SetPasscodeViewModel(app,loginAnalytics);
    }
}
