package app.bullhorn.messaging

/**
 * What a subsystem registers with bullhorn to hear about its uploaded messages; the dispatcher
 * only looks it up to tell registered subsystems from unregistered ones.
 */
interface SubSystemCallback
