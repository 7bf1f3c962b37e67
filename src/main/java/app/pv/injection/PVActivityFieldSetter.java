/*
 * Static setters, each assigning one dependency straight into a field of a PVActivity with no
 * checks, so a null is stored as is. Setter names follow the field, not the parameter type:
 * setNavigator stores an ErrorLayoutManager, setEventTracker an ErrorDialog, setRouter a
 * PvFragmentController and setStateHolder a BridgeEventHandler.
 */
package app.pv.injection;

import app.bundle.BridgeEventHandler;
import resources.ResourceProvider;

import com.google.gson.Gson;
import com.valdano.veldevia.pv.activity.PVActivity;
import com.valdano.veldevia.pv.analytics.PVAnalytics;
import dagger.MembersInjector;

public abstract class PVActivityFieldSetter implements MembersInjector {
  public static void setAnalytics(PVActivity instance, PVAnalytics value) {
    instance.analytics = value;
  }

  public static void setNavigator(PVActivity instance, ErrorLayoutManager value) {
    instance.navigator = value;
  }

  public static void setEventTracker(PVActivity instance, ErrorDialog value) {
    instance.eventTracker = value;
  }

  public static void setRouter(PVActivity instance, PvFragmentController value) {
    instance.router = value;
  }

  public static void setGson(PVActivity instance, Gson value) {
    instance.gson = value;
  }

  public static void setConfigProvider(PVActivity instance, ResourceProvider value) {
    instance.configProvider = value;
  }

  public static void setStateHolder(PVActivity instance, BridgeEventHandler value) {
    instance.stateHolder = value;
  }
}
