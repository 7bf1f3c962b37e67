/*
 * Sets up Hilt injection for the PV activity. The constructor registers a context listener that
 * triggers member injection, using a component manager that is created lazily and shared through
 * generatedComponent. View models obtained through the default factory are routed through Hilt's
 * activity factory.
 */
package com.valdano.veldevia.pv.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import ui.backpress.BackPressActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import app.pv.injection.PVActivityMembersInjector;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class PvBaseActivity extends BackPressActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can subclass it.
   */
  PvBaseActivity() {
    super();
    addInjectionListener();
  }

  // Injects the activity's members once its context is available.
  private void addInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        PvBaseActivity.this.inject();
      }
    });
  }

  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the volatile field lets readers skip the lock once it is set, and
    // the second check inside the lock stops two threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    // The flag limits injection to one run even if inject is called again; the cast below fails
    // with ClassCastException unless this object is a PVActivity.
    if (!injected) {
      injected = true;
      ((PVActivityMembersInjector) generatedComponent()).injectMembers((PVActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

}
