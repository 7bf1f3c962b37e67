/*
 * Provides TenantCallbackHelper objects, which need only an Android Context, and builds a new
 * helper on each get call.
 */
package com.valdano.galvoza.core.placement.drawer;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DrawerViewFactory implements Factory<TenantCallbackHelper> {
  private final Provider<Context> context;

  public DrawerViewFactory(Provider<Context> context) {
    this.context = context;
  }

  @Override
  public TenantCallbackHelper get() {
    return newInstance(context.get());
  }

  /**
   * Static shortcut equal to calling the constructor with the same provider. It returns a factory,
   * not a helper.
   */
  public static DrawerViewFactory of(Provider<Context> context) {
    return new DrawerViewFactory(context);
  }

  public static TenantCallbackHelper newInstance(Context context) {
    return new TenantCallbackHelper(context);
  }
}
