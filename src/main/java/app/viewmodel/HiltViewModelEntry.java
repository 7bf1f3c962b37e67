/*
 * Package-private subtype of HiltViewModelFactory.HiltEntryPoint that adds no methods.
 */
package app.viewmodel;

public interface HiltViewModelEntry
extends HiltViewModelFactory.HiltEntryPoint {
}
