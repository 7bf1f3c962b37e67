package app.transaction.tags;

import app.db.Column;

/**
 * The columns of the text and numeric attribute tables (a transaction's tags).
 */
public enum TransactionTagColumn implements Column {
    COLUMN_TRANSACTION_ID_TYPE("transaction_id_type"),
    COLUMN_ATTRIBUTE_KEY("attribute_key"),
    COLUMN_ATTRIBUTE_VALUE("attribute_value");

    private final String columnName;

    TransactionTagColumn(String columnName) {
        this.columnName = columnName;
    }

    @Override
    public String getName() {
        return this.columnName;
    }
}
