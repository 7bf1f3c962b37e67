/*
 * Keeps the endpoint paths, entity id and subsystem lists that depend on the sender role as
 * mutable process-wide fields. configure fills every lateinit field with one of two sets, chosen
 * by role. Until configure has run with USER or MERCHANT, reading any of these fields throws
 * UninitializedPropertyAccessException, because the else branch assigns nothing. isMerchantEnabled
 * turns true only in the MERCHANT branch and is never reset.
 */
package app.bullhorn3

import app.bullhorn.messaging.SenderRole
import com.valdano.bullhorn.api.datasource.network.model.message.enums.SubsystemType

object BullhornConstants {
    private var merchantEnabled = false
    lateinit var BULLHORN_SERVICE_URL: String

    lateinit var SYNC_MESSAGE_UPLOAD_URL: String

    lateinit var SYNC_USER_TOPIC_URL: String

    lateinit var SYNC_MESSAGE_DOWNLOAD_URL: String

    lateinit var RESTORE_MESSAGE_DOWNLOAD_URL: String

    lateinit var ENTITY_ID: String

    lateinit var userSubsystems: Array<SubsystemType>

    lateinit var merchantSubsystems: Array<SubsystemType>


    val isMerchantEnabled: Boolean
        get() = merchantEnabled

    fun configure(bullhornEntityType: SenderRole) {
        when (bullhornEntityType) {
            SenderRole.USER -> {
                BULLHORN_SERVICE_URL = "apis/bullhorn/common"
                // For each role, the upload path and the download path are the same string. For
                // USER both are "apis/bullhorn/common/sync/v1".
                SYNC_MESSAGE_UPLOAD_URL = "$BULLHORN_SERVICE_URL/sync/v1"
                SYNC_USER_TOPIC_URL = "$BULLHORN_SERVICE_URL/topics/sync/v1"

                SYNC_MESSAGE_DOWNLOAD_URL = "$BULLHORN_SERVICE_URL/sync/v1"
                RESTORE_MESSAGE_DOWNLOAD_URL = "$BULLHORN_SERVICE_URL/restore/v1"
                ENTITY_ID = ""

                userSubsystems = arrayOf(SubsystemType.P2P, SubsystemType.MERCHANT)
                // The two entries are read back so that merchantSubsystems starts with P2P and
                // holds MERCHANT at index 4.
                val subsystemTypeP2P = userSubsystems[0]
                val subsystemTypeMerchant = userSubsystems[1]

                merchantSubsystems = arrayOf(
                    subsystemTypeP2P,
                    SubsystemType.CORE,
                    SubsystemType.GALVOZA,
                    SubsystemType.GALVOZA_VELDEVIA,
                    subsystemTypeMerchant,
                    SubsystemType.APP_INSTRUCTION
                )
            }

            SenderRole.MERCHANT -> {
                BULLHORN_SERVICE_URL = "apis/bullhorn"

                // The "{merchantUserId}" placeholder stays in the path as literal text. ENTITY_ID
                // below holds the same name.
                SYNC_MESSAGE_UPLOAD_URL = "$BULLHORN_SERVICE_URL/merchants/sync/v2/{merchantUserId}"
                SYNC_USER_TOPIC_URL = "$BULLHORN_SERVICE_URL/merchants/topics/sync/v2/{merchantUserId}"
                SYNC_MESSAGE_DOWNLOAD_URL = "$BULLHORN_SERVICE_URL/merchants/sync/v2/{merchantUserId}"
                RESTORE_MESSAGE_DOWNLOAD_URL =
                    "$BULLHORN_SERVICE_URL/merchants/restore/v2/{merchantUserId}"
                ENTITY_ID = "merchantUserId"
                merchantEnabled = true
                // The merchant role gets no user subsystems and exactly one merchant subsystem.
                userSubsystems = arrayOf()
                merchantSubsystems = arrayOf(SubsystemType.GALVOZA_BUSINESS)
            }

            else -> {}
        }
    }
}
