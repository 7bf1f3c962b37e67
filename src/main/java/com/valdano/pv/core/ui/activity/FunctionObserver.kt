/*
 * Adapts a plain function taking a nullable value into a LiveData Observer that forwards each
 * change to it.
 */
package com.valdano.pv.core.ui.activity

import androidx.lifecycle.Observer

private class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T?> {
        override fun onChanged(value: T?) {
            function.invoke(value)
        }
    }
