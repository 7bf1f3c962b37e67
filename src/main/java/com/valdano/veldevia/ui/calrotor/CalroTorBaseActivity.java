/*
 * Sets up Hilt injection for the stock dashboard activity. When a context becomes available, the
 * constructor's listener calls inject, which fetches the generated component from a lazily built,
 * lock-guarded manager. The activity is passed to that component's injectStockDashboardActivity.
 * The default view model factory is wrapped by Hilt's activity factory.
 */
package com.valdano.veldevia.ui.calrotor;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import app.calrotor.StockDashboardInjector;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class CalroTorBaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it.
   */
  CalroTorBaseActivity() {
    super();
    addInjectionListener();
  }

  // Injects the activity's members once its context is available.
  private void addInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        CalroTorBaseActivity.this.inject();
      }
    });
  }

  public final ActivityComponentManager componentManager() {
    // Checking the volatile field both outside and inside the lock means at most one manager is
    // created, and later calls take no lock at all.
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
    // The flag runs injection only once; the cast succeeds only if this object is a
    // StockDashboardActivity, and otherwise throws ClassCastException.
    if (!injected) {
      injected = true;
      ((StockDashboardInjector) generatedComponent())
          .injectStockDashboardActivity((StockDashboardActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory wraps the superclass default, so view models are built with injected
    // dependencies.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

}
