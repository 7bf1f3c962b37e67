/*
 * Copies a nullable DematAccountDetailsDto into a data class; null input yields null fields.
 */
package app.profile4

import app.profile.DematAccountDetailsDto

data class DematAccountDetails(
    val depositoryDetails: DepositoryItemDetails?,
    val dematAccountNo: String?,
    val accountStatus: String?,
    val uniqueClientCode: String?
) {
    constructor(data: DematAccountDetailsDto?) : this(
        depositoryDetails = DepositoryItemDetails(data?.depositoryInfo),
        dematAccountNo = data?.dematAccNo,
        accountStatus = data?.accountStatus,
        uniqueClientCode = data?.uniqueClientCode
    )
}
