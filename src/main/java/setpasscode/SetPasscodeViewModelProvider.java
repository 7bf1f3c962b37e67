package setpasscode;

import android.content.Context;

import analytics.screen.LoginAnalytics;

import com.valdano.veldevia.login.pin.setpasscode.SetPasscodeViewModel;

public abstract class SetPasscodeViewModelProvider implements it0.d_2 {

    /**
     * Returns a new SetPasscodeViewModel on every call. Nothing is cached.
     */
    public static SetPasscodeViewModel createViewModel(Context app,LoginAnalytics loginAnalytics) {
        return new SetPasscodeViewModel(app,loginAnalytics);
    }
}
