/*
 * Copies a nullable DepositoryDetailsDto field by field; null input gives an instance whose three
 * fields are all null.
 */
package app.profile4

import app.profile.DepositoryDetailsDto

data class DepositoryItemDetails(
    val depositoryId: String?,
    val depositoryName: String?,
    val depository: String?
) {
    constructor(data: DepositoryDetailsDto?) : this(
        depositoryId = data?.depositoryId,
        depositoryName = data?.depositoryName,
        depository = data?.depository
    )
}
