/*
 * Builds a PPIOtpV3HurdleViewModel from the same six kinds of dependency as the older OTP factory.
 */
package login.ppi;

import analytics.screen.LoginAnalytics;

import app.remoteconfig.UserConfig;

import com.valdano.veldevia.login.ppi.viewmodel.PPIOtpV3HurdleViewModel;

import app.device3.DeviceInfoProvider;

import dagger.internal.Factory;

import ppi.PpiRepository;

import sms.SmsReceiver;

import app.cache2.ValueStore;

public abstract class PPIOtpV3HurdleViewModelFactory implements Factory {

  public static PPIOtpV3HurdleViewModel createPPIOtpV3HurdleViewModel(
      UserConfig uc, ValueStore aValueStore, SmsReceiver smsReceiver, LoginAnalytics la,
      DeviceInfoProvider di, PpiRepository aPpiRepository) {
    // Analytics comes fourth here and the repository last, unlike PPIOtpHurdleViewModelFactory, so
    // the two call sites are not interchangeable.
    return new PPIOtpV3HurdleViewModel(uc, aValueStore, smsReceiver, la, di, aPpiRepository);
  }
}
