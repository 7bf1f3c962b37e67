/*
 * Passes the given Bullhorn subsystem pointers to the preference object's put method, without
 * suspending.
 */
package com.valdano.galvoza.core.datasource.config

internal class PutBullhornSubsystemPointersCoroutine(
    private val preference: CrmNotificationPreference,
    private val pointers: QuietHoursConfig.BullhornSubsystemPointers
) {

    fun invoke() {
        preference.putBullhornSubsystemPointers(pointers)
    }

}
