/*
 * Pairs a private client app version with a private CRM version number.
 */
package app.crm

class AppVersions(
    private val clientAppVersion: Int,
    private val crmVersion: Int
) {
    companion object
}
