/*
 * Lists the transaction data's column names and marks each one as timestamped or not; only the two
 * timestamp columns are marked true.
 */
package app.db;

public enum TransactionColumn implements Column {
    COLUMN_TRANSACTION_ID("transaction_id", false),
    COLUMN_TYPE("type", false),
    COLUMN_TRANSACTION_ID_TYPE("transaction_id_type", false),
    COLUMN_TSTORE_DATA("tstore_data", false),
    COLUMN_STATE("state", false),
    COLUMN_UNIT_ID("unit_id", false),
    COLUMN_INSTRUMENTS("instruments", false),
    COLUMN_TIMESTAMP_CREATED("timestamp_created", true),
    COLUMN_TIMESTAMP_UPDATED("timestamp_updated", true);
    
    private final String columnName;
    private final boolean timestamped;

    private TransactionColumn(String columnName, boolean timestamped) {
        this.columnName = columnName;
        this.timestamped = timestamped;
    }

    /**
     * Returns the stored column string, not the constant's name; for example, COLUMN_TSTORE_DATA
     * gives "tstore_data".
     */
    @Override // app.db.Column
    public String getName() {
        return this.columnName;
    }
}
