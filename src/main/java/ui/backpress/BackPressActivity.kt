/*
 * Base activity that lets registered listeners intercept the back button before the default action
 * runs. Listeners are asked in the order they were registered, and the first one that returns true
 * stops both the remaining listeners and the default handling.
 */
package ui.backpress

import androidx.appcompat.app.AppCompatActivity
import app.callback2.ListenerRegistry
import app.listener.BackPressListener
import app.util2.UiHelpers
import java.util.ArrayList

open abstract class BackPressActivity : AppCompatActivity(), ListenerRegistry {

    /**
     * Keeps registration order; a listener added twice is stored twice and asked twice.
     */
    private var backPressListeners : ArrayList<BackPressListener> = ArrayList<BackPressListener>()

    // Returns true as soon as one registered listener consumes the back press
    protected fun handleBackPress() : Boolean{

        var isHandled : Boolean = false
        if(UiHelpers.isNotEmptyList(backPressListeners as MutableCollection<Any>)){
            val iterator = backPressListeners.iterator()
            while (iterator.hasNext()){

                val backPressListener = iterator.next()
                isHandled = backPressListener.onBackPressed()
                if(isHandled){
                    break
                }

            }
        }
        return isHandled

    }

    override fun register(backPressListener: BackPressListener) {
        backPressListeners.add(backPressListener)
    }

    override fun unregister(backPressListener: BackPressListener) {
        // Removes only the first matching entry.
        backPressListeners.remove(backPressListener)
    }

    override fun onBackPressed() {
        if (!handleBackPress()){
            super.onBackPressed()
        }
    }

}
