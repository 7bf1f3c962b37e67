/*
 * Names five transaction tables and views by their stored strings; getTableName returns that
 * string, so TRANSACTION_CORE gives "transaction_core".
 */
package app.db;

public enum TransactionTable {
    TRANSACTION_CORE("transaction_core"),
    TRANSACTION_TEXT_ATTRIBUTE("transaction_text_attribute"),
    TRANSACTION_NUMERIC_ATTRIBUTE("transaction_numeric_attribute"),
    TRANSACTION_TEXT_ATTRIBUTE_VIEW("transaction_text_attribute_view"),
    TRANSACTION_NUMERIC_ATTRIBUTE_VIEW("transaction_numeric_attribute_view");
    
    private final String tableName;

    private TransactionTable(String tableName) {
        this.tableName = tableName;
    }

    public final String getTableName() {
        return this.tableName;
    }
}
