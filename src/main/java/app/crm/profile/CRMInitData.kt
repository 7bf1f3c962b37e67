package app.crm.profile

/**
 * Bundles the Galvoza and Bullhorn profiles into one value.
 */
data class CRMInitData(
    val  galvozaProfile: GalvozaProfile,
    val bullhornProfile: BullhornProfile
)
