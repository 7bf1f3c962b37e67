/*
 * Holds two strings: a service name space and a client app type identifier.
 */
package app.crm.profile

data class GalvozaProfile(
    val serviceNameSpace: String,
    val clientAppTypeIdentifier: String
)
