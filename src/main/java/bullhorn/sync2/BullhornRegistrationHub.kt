/*
 * Declares a MessageCourierRegistry implementation whose state is a message dispatcher contract, a
 * subsystem registration contract, a network monitor and the Bullhorn prefs, all supplied through
 * the constructor.
 */
package bullhorn.sync2

import app.bullhorn.messaging.MessageCourierRegistry
import app.bullhorn4.BullhornPrefs
import app.network.NetworkMonitor
import com.valdano.appandroid.bullhorn.messageCourier.contract.MessageDispatcherContract
import com.valdano.appandroid.bullhorn.messageCourier.contract.SubSystemRegistrationContract

class BullhornRegistrationHub(
    private var messageDispatcherContract: MessageDispatcherContract,
    private var subSystemRegistrationContract: SubSystemRegistrationContract,
    private var networkUtil: NetworkMonitor,
    private val coreConfig: BullhornPrefs
) : MessageCourierRegistry
