/*
 * Forwards true for Bracket and false for Cover downstream.
 */
package com.valdano.veldevia.orders.viewmodel

import app.orderform.ComplexOrderKind
import kotlinx.coroutines.flow.FlowCollector

class OrderTypeCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<ComplexOrderKind> {
    override suspend fun emit(value: ComplexOrderKind) {
        // Without an else branch, a new ComplexOrderKind case stops this from compiling.
        val result = when (value) {
            ComplexOrderKind.Bracket -> true
            ComplexOrderKind.Cover -> false
        }
        collector.emit(result)
    }
}
