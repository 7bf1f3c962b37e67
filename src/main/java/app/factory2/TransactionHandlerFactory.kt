/*
 * Builds a new Pipeline for each TransactionType, passing the same injected Gson to whichever
 * adapter that type selects.
 */
package app.factory2

import app.auth.adapter.AuthModelAdapter
import app.gson.ModelAdapter
import app.gson3.GsonDefaults
import app.hurdle.status.HurdleStatusAdapter
import app.network.adapter.GsonResponseAdapter
import app.payments.TransactionType
import app.pipeline.Pipeline
import com.google.gson.Gson

class TransactionHandlerFactory(private val gson: Gson) : ComponentFactory {
    override fun create(transactionType: TransactionType): Pipeline {
        // Four types get their own adapters. The else branch sends every other value, including
        // enum entries added later, to GsonDefaults, so new types compile and get the default
        // handling.
        return when (transactionType) {
            TransactionType.SENT_PAYMENT ->
                AuthModelAdapter(gson)
            TransactionType.SPONSOR_CREDIT_TRANSACTION ->
                HurdleStatusAdapter(gson)
            TransactionType.SPONSOR_DEBIT_TRANSACTION ->
                ModelAdapter(gson)
            TransactionType.ONBOARDING_PLAN_TRANSACTION ->
                GsonResponseAdapter(gson)
            else ->
                GsonDefaults(gson)
        }
    }
}
