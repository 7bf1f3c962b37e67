package dao;

import java.util.Collections;
import java.util.List;

/**
 * Generated-style companion of {@link TriggerDao}; the DAO needs no type converters.
 */
public final class TriggerDao_Impl implements TriggerDao {
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
