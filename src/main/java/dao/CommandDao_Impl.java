package dao;

import java.util.Collections;
import java.util.List;

/**
 * Generated-style companion of {@link CommandDao}; the DAO needs no type converters.
 */
public final class CommandDao_Impl implements CommandDao {
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
