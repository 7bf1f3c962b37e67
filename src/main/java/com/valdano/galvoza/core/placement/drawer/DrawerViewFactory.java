package com.valdano.galvoza.core.placement.drawer;

import android.content.Context;
import it0.d_2;
import ku0.a_2;

public final class DrawerViewFactory implements d_2<TenantCallbackHelper> {
  private final a_2<Context> context;

  public DrawerViewFactory(a_2<Context> context) {
    this.context = context;
  }

  @Override
  public TenantCallbackHelper get() {
    return newInstance(context.get());
  }

  /**
   * Wraps the context dependency in a new factory on every call; the results share nothing.
   */
  public static DrawerViewFactory of(a_2<Context> context) {
    return new DrawerViewFactory(context);
  }

  public static TenantCallbackHelper newInstance(Context context) {
    return new TenantCallbackHelper(context);
  }
}
