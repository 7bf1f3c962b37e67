/*
 * Three layer kinds for an order: single, multi and unknown.
 */
package app.orders2;

public enum OrderLayerType {
    SINGLE_LAYER,
    MULTI_LAYER,
    UNKNOWN
}
