/*
 * Pairs a ViewModel class with the function that creates it from CreationExtras.
 */
package app.viewmodel3

import androidx.lifecycle.viewmodel.CreationExtras

class InitializerEntry(
    val viewModelClass: Class<*>,
    val initializer: Function1<CreationExtras, Any>
)
