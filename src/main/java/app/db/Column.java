package app.db;

/**
 * A column of the transaction store's tables, by its stored name.
 */
public interface Column {
    String getName();
}
