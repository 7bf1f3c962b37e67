package dao;

import java.util.Collections;
import java.util.List;

/**
 * Generated-style companion of {@link ResponseDao}; the DAO needs no type converters.
 */
public final class ResponseDao_Impl implements ResponseDao {
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
