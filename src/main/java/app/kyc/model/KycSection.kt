package app.kyc.model

/**
 * Each id is spelled exactly like its constant name.
 */
enum class KycSection(private val id: String) {
    EMAIL_VERIFICATION_SECTION("EMAIL_VERIFICATION_SECTION"),
    KYC_VERIFICATION("KYC_VERIFICATION"),
    PAN_VERIFICATION_SECTION("PAN_VERIFICATION_SECTION"),
    KYC_PERSONAL_SECTION("KYC_PERSONAL_SECTION"),
    BANK_SECTION("BANK_SECTION"),
    SELFIE_SECTION("SELFIE_SECTION"),
    SIGNATURE_SECTION("SIGNATURE_SECTION"),
    ACCOUNT_ACTIVATION("ACCOUNT_ACTIVATION"),
    ACCOUNT_FORM_SECTION("ACCOUNT_FORM_SECTION"),
    DOCUMENT_UPLOAD_SECTION("DOCUMENT_UPLOAD_SECTION");

    /**
     * Gets the identifier of the section.
     *
     * @return the id
     */
    fun getId(): String {
        return this.id
    }

    companion object {
        /**
         * Returns the [KycSection] with the given identifier.
         *
         * @param id the section identifier
         * @return the matching [KycSection], or null if none matches
         */
        fun fromId(id: String?): KycSection? {
            // This is a linear scan. A null id, an unknown id, or one differing only in letter
            // case returns null.
            for (section in values()) {
                if (id == section.getId()) {
                    return section
                }
            }
            return null
        }
    }
}
