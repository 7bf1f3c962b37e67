/*
 * Exposes a ModifyOrdersViewModel.AssistedFactory through the read-only requestMode property.
 */
package app.order

interface OrderModeProvider{
    val requestMode:ModifyOrdersViewModel.AssistedFactory
}
