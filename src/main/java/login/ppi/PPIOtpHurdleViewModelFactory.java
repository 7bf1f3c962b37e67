/*
 * Builds a PPIOtpHurdleViewModel from six dependencies: config, value store, SMS receiver, device
 * info, repository and analytics.
 */
package login.ppi;

import analytics.screen.LoginAnalytics;

import app.remoteconfig.UserConfig;

import com.valdano.veldevia.login.ppi.viewmodel.PPIOtpHurdleViewModel;

import app.device3.DeviceInfoProvider;

import dagger.internal.Factory;

import ppi.PpiRepository;

import sms.SmsReceiver;

import app.cache2.ValueStore;

public abstract class PPIOtpHurdleViewModelFactory implements Factory {

  public static PPIOtpHurdleViewModel createPPIOtpHurdleViewModel(
      UserConfig uc, ValueStore aValueStore, SmsReceiver sr, DeviceInfoProvider dip,
      PpiRepository ppi, LoginAnalytics la) {
    // The argument order here must match the view model constructor exactly, because several
    // parameters could be swapped without a type error.
    return new PPIOtpHurdleViewModel(uc,
        aValueStore, sr, dip, ppi, la);
  }
}
