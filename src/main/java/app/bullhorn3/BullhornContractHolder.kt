/*
 * Holds the messaging component for the whole process. Each init call replaces the component and
 * records the server time from the init data.
 */
package app.bullhorn3

import app.bullhorn.messaging.MessagingComponent
import app.bullhorn2.BullhornInitData

object BullhornContractHolder {
    /**
     * Reading this before the first init throws UninitializedPropertyAccessException.
     */
    lateinit var bullhornContract: MessagingComponent
        private set

    private var initTime: Long = 0


    fun init(initData: BullhornInitData, bullhornContract: MessagingComponent) {
        this.bullhornContract = bullhornContract
        initTime = initData.getServerTime()
    }
}
