package app.factory2

import app.payments.TransactionType
import app.pipeline.Pipeline

/** Picks the pipeline that turns a transaction store change of the given type into rows. */
interface ComponentFactory {
    fun create(transactionType: TransactionType): Pipeline
}
