/*
 * Single-method interface returning a raw, untyped Set of entries.
 */
package app.userstate;

import java.util.Set;

public interface SetProvider {
  Set getEntries();
}
