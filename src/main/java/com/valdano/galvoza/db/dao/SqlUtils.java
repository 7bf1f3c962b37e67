/*
 * Escapes a list of strings with SqlEscaper and joins the results into one comma-separated string.
 */
package com.valdano.galvoza.db.dao;

import app.database.SqlEscaper;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SqlUtils {
  // Escapes each non-null item and joins them with ", ".
  public static final String joinQuoted(final List<String> items) {
    List quoted = new ArrayList();
    // A null list, an empty list or a list holding only nulls all give the empty string.
    if (items != null) {
      Iterator iterator = items.iterator();

      while (iterator.hasNext()) {
        String item = (String) iterator.next();
        if (item != null) {
          quoted.add(SqlEscaper.escapeSqlString(item));
        }
      }
    }
    // A limit of -1 means no truncation, so the "..." marker never appears.
    return CollectionsKt.joinToString(quoted, ", ", "", "", -1, "...", null);
  }
}
