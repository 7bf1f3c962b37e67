package adapter;

import c4.NotificationDrawerPlacementDao;

import o0.l_2;

/**
 * Passes null up to TimestampedValue. Subclasses bind a row from the binding, the composer and the
 * index.
 */
public abstract class BaseItemAdapter extends TimestampedValue {
  public static final int TYPE_DEFAULT = 0;

  public abstract void bindView(
      NotificationDrawerPlacementDao viewBinding,
      l_2 composer,
      int index
  );

  public BaseItemAdapter() {
    super(null);
  }

}
