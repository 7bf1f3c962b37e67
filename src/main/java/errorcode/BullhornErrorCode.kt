package errorcode

/**
 * Why a bullhorn sync did not run or failed; the message travels as the exception message and the
 * code as ErrorData.errorCode.
 */
enum class BullhornErrorCode(override val code: String, override val message: String) : ErrorCode {
    NO_USER_ID("BH_001", "No user id to sync for"),
    NO_SYNC_POINTER("BH_002", "No sync pointer found"),
    NO_MESSAGE_STORAGE_FOUND("BH_003", "No message storage found for the subsystem"),
    MESSAGE_SYNC_IS_ALREADY_IN_PROGRESS("BH_004", "Message sync is already in progress"),
    TOPIC_SYNC_IS_ALREADY_IN_PROGRESS("BH_005", "Topic sync is already in progress"),
    BULLHORN_KILL_SWITCH_APPLIED("BH_006", "Bullhorn kill switch applied"),
    NO_TOPIC_FOUND_MESSAGE("BH_007", "No topic found for the message"),
    SUBSYSTEM_NOT_REGISTERED("BH_008", "Subsystem is not registered"),
    UNKNOWN_ERROR("BH_999", "Unknown error")
}
