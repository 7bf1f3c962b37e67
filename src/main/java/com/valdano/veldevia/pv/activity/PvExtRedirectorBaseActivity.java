/*
 * Sets up Hilt injection for the external redirector activity. A listener added in the constructor
 * runs inject when a context becomes available. Injection goes through a component manager that is
 * built lazily under a lock and reused by generatedComponent. The default view model factory is
 * wrapped so that view models come from Hilt.
 */
package com.valdano.veldevia.pv.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import app.pv.injection.PvExtRedirectorMembersInjector;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class PvExtRedirectorBaseActivity extends AppCompatActivity
    implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  /**
   * Package-private, so subclasses have to live in this package.
   */
  PvExtRedirectorBaseActivity() {
    super();
    addInjectionListener();
  }

  // Injects the activity's members once its context is available.
  private void addInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        PvExtRedirectorBaseActivity.this.inject();
      }
    });
  }

  public final ActivityComponentManager componentManager() {
    // The volatile read skips locking once the manager exists, and the re-check under the lock
    // keeps concurrent callers from creating two managers.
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
    // The flag stops members from being injected twice; the cast succeeds only when this object is
    // a PvExtRedirectorActivity and throws ClassCastException otherwise.
    if (!injected) {
      injected = true;
      ((PvExtRedirectorMembersInjector) generatedComponent())
          .injectMembers((PvExtRedirectorActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the superclass factory to Hilt's activity factory, which falls back to it as a
    // delegate.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

}
