/*
 * Serves the same session info provider from all three getters. This works because that provider
 * implements the basic, session and device info contracts at once.
 */
package crm2

import app.notify.CrmInfoProvider

class InfoProviderHolder(private val infoProvider: SessionInfoProvider): CrmInfoProvider {
    override fun getDeviceInfo(): CrmInfoProvider.BasicInfoContract = infoProvider

    override fun getSessionInfo(): CrmInfoProvider.DeviceInfoContract = infoProvider

    override fun getBasicInfo(): CrmInfoProvider.SessionInfoContract = infoProvider
}
