/*
 * Abstract holder for two lateinit references, which must be assigned before any read.
 */
package app.injection2

import app.config4.TransactionSettings
import app.transaction.QueryRepository

abstract class TransactionDaoHolder {
    lateinit var database: TransactionSettings
    lateinit var transactionDao: QueryRepository
}
