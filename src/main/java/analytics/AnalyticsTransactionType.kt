package analytics

/**
 * The tag of a help (FAQ) page or an analytics event: what the user was doing. [value] is the
 * text sent for it.
 */
enum class AnalyticsTransactionType {
    ADD_FUNDS, AOC, ASM_GSM, AUTO_SETTLEMENT, BANK, BLACKOUT, DIGILOCKER, EMAIL, EMPLOYEE_LIMIT, EPI,
    E_SIGN, FAILURE, FAQ, GENERAL, KYC_C, NO_TAG, PAN, PENDING, PROFILE, SELFIE, SIGNATURE, SUCCESS,
    TWO_FA, UPI_HANDLES, WITHDRAWAL_LIMIT, WITHDRAW_FUNDS;

    val value: String
        get() = name
}
