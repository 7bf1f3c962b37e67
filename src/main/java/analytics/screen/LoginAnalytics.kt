/*
 * Turns login and email-verification events into named analytics records, sent through the
 * inherited log call under the screen name LOGIN. Each public track method passes a fixed event
 * name and, when the event carries data, a private params object. Every params object is a
 * function on a HashMap<String, String?> that writes its keys into the map it is given, so fields
 * are added only when it is invoked. Most params objects write every key even when its value is
 * null, while TokenRefFailedParams and PpiTokenRefTriggerFailedParams add keys only under a
 * condition.
 */
package analytics.screen

import app.ui.util.empty
import analytics.AnalyticsManager
import analytics.BaseAnalyticsTracker

/**
 * Keeps no state of its own beyond what the base tracker holds, so the track methods do not depend
 * on each other or on the order they are called in.
 */
class LoginAnalytics constructor(analyticsManager: AnalyticsManager) :
    BaseAnalyticsTracker(analyticsManager) {

    /**
     * The returned string is a constant, so every instance reports the same screen name.
     */
    override fun getScreenName(): String {
        return "LOGIN"
    }

    fun trackPpTokenRefTriggered(){
        log("PP_TOKEN_REF_TRIGGERED")
    }

    fun trackOpenEmailAppClicked(){
        log("OPEN_EMAIL_APP_CLICKED")
    }

    fun trackKycVerifyEmailBackClicked(){
        log("KYC_VERIFY_EMAIL_BACK_CLICKED")
    }

    fun trackKycVerifyEmailProceedClicked(email:String){
        // EmailParams adds one entry, the key email holding the given address.
        log("KYC_VERIFY_EMAIL_PROCCED_CLICKED",
            params = EmailParams(email = email))
    }

    /**
     * All four keys are written even when a value is null; for example, errorCode null still puts
     * an errorCode entry mapped to null.
     */
    fun trackKycVerifyEmailErrorShown(email:String,
                                      instanceId:String?,
                                                errorCode:String?,
                                                errorMessage:String?){
        log("KYC_VERIFY_EMAIL_ERROR_SHOWN",
            params = EmailErrorShownParams(email = email,
                instanceId = instanceId,
                errorCode = errorCode,
                errorMessage = errorMessage))
    }

    fun trackKycVerifyEmailPageLoaded(){
        log("KYC_VERIFY_EMAIL_PAGE_LOADED")
    }

    /**
     * Shares its event name with the two-argument overload below; only this version writes a
     * response key, which lets the two be told apart in the logged fields.
     */
    fun trackKycVerifyEmailSuccess(email: String,
                                   instanceId: String?,
                                   response: String?){
        log("KYC_VERIFY_EMAIL_SUCCESS",
            params = KycEmailSuccessParams(
                email = email,
                instanceId = instanceId,
                response = response))
    }

    fun trackConfirmEmailChangeClicked(){
        log("CONFIRM_EMAIL_CHANGE_CLICKED")
    }

    fun trackConfirmEmailClicked(screenReason:String?){
        // Whatever screenReason holds, including null, is stored under the key email by
        // ConfirmEmailClickedParams.
        log("CONFIRM_EMAIL_CLICKED",
            params = ConfirmEmailClickedParams(email = screenReason))
    }

    fun trackConfirmEmailFailed(emailId: String,
                                errorCode: String?,
                                errorMessage: String?){
        // The emailId argument is stored under the key email, the same key the other email events
        // use.
        log("CONFIRM_EMAIL_FAILED",
            params = ConfirmEmailFailedParams(email = emailId,
                errorCode = errorCode,
                errorMessage = errorMessage))
    }

    fun trackConfirmEmailPageLoaded(){
        log("CONFIRM_EMAIL_PAGE_LOADED")
    }

    fun trackConfirmEmailSuccess(emailId: String,
                                 response: String?){
        log("CONFIRM_EMAIL_SUCCESS",
            params = ConfirmEmailSuccessParams(email = emailId,
                response = response))
    }

    fun trackKycVerifyEmailPicked(){
        log("KYC_VERIFY_EMAIL_PICKED")
    }

    fun trackKycVerifyEmailOtpCloseClicked(){
        log("KYC_VERIFY_EMAIL_OTP_CLOSE_CLICKED")
    }

    fun trackKycVerifyEmailOtpIncorrectShown(instanceId: String?,
                                             errorCode: String?){
        // Named arguments are used, so the constructor's parameter order (errorCode first, then
        // instanceId) does not have to match this call's order.
        log("KYC_VERIFY_EMAIL_OTP_INCORRECT_SHOWN",
            params = OtpIncorrectParams(errorCode = errorCode,
                instanceId = instanceId))
    }

    fun trackKycVerifyEmailOtpPageLoaded(){
        log("KYC_VERIFY_EMAIL_OTP_PAGE_LOADED")
    }

    /**
     * Same event name as the three-argument overload, but KycEmailSuccessInstanceParams writes
     * only email and instanceId, so no response key appears.
     */
    fun trackKycVerifyEmailSuccess(email: String,
                                   instanceId: String?){
        log("KYC_VERIFY_EMAIL_SUCCESS",
            params = KycEmailSuccessInstanceParams(
                email = email,
                instanceId = instanceId))
    }

    fun trackKycVerifyEmailOtpResendClicked(){
        log("KYC_VERIFY_EMAIL_OTP_RESEND_CLICKED")
    }

    fun trackKycVerifyEmailOtpProceedClicked(email:String, hash:String){
        // The hash argument is logged under the key otpHash, next to the email.
        log("KYC_VERIFY_EMAIL_OTP_PROCEED_CLICKED",
            params = OtpProceedParams(email = email, otpHash = hash))
    }

    fun trackPpiFetchedExistingToken(){
        log("PPI_FETCHED_EXISTING_TOKEN")
    }

    fun trackPpTokenRefFailed(errorCode: String?){
        // When errorCode is null, the event goes out with no errorCode key at all, unlike the
        // other events that store null values.
        log("PP_TOKEN_REF_FAILED",
            params = TokenRefFailedParams( errorCode = errorCode))
    }

    fun trackPpTokenRefSuccess(){
        log("PP_TOKEN_REF_SUCCESS")
    }

    /**
     * Only the absence of each value is recorded; see PpiTokenRefTriggerFailedParams for which
     * keys appear.
     */
    fun trackPpiTokenRefTriggerFailed(ppiAuthToken:String?,
                                      ppiRefreshToken:String?,
                                      ppiUserId:String?){
        log("PPI_TOKEN_REF_TRIGGER_FAILED",
            params = PpiTokenRefTriggerFailedParams(
                ppiAuthToken = ppiAuthToken,
                ppiRefreshToken = ppiRefreshToken,
                ppiUserId = ppiUserId))
    }

    /**
     * Pattern shared by every params class here: invoke just delegates to addFields, which mutates
     * the caller's map in place and returns nothing.
     */
    private class EmailParams constructor(private val email:String) :
        (HashMap<String, String?>) -> Unit {
        override fun invoke(fields: HashMap<String, String?>) {
            addFields(fields)
        }

        /**
         * Add the params to the event params
         */
        private fun addFields(log: HashMap<String, String?>) {
            log["email"] = email
        }
    }

    private class EmailErrorShownParams constructor(private val email:String,
                                private val instanceId:String?,
                                private val errorCode:String?,
                                private val errorMessage:String?) :
        (HashMap<String, String?>) -> Unit {
        override fun invoke(fields: HashMap<String, String?>) {
            addFields(fields)
        }

        /**
         * Add the params to the event params
         */
        private fun addFields(log: HashMap<String, String?>) {
            // Assignments replace any entry already under the same key in the passed map.
            log["email"] = email
            log["instanceId"] = instanceId
            log["errorCode"] = errorCode
            log["errorMessage"] = errorMessage
        }
    }

    private class KycEmailSuccessParams constructor(private val email:String,
                                private val instanceId:String?,
                                private val response:String?) :
        (HashMap<String, String?>) -> Unit {
        override fun invoke(fields: HashMap<String, String?>) {
            addFields(fields)
        }

        /**
         * Add the params to the event params
         */
        private fun addFields(log: HashMap<String, String?>) {
            log["email"] = email
            log["instanceId"] = instanceId
            log["response"] = response
        }
    }

    /**
     * Unlike EmailParams, the stored value is nullable, so the email key can map to null.
     */
    private class ConfirmEmailClickedParams constructor(private val email:String?) :
        (HashMap<String, String?>) -> Unit {
        override fun invoke(fields: HashMap<String, String?>) {
            addFields(fields)
        }

        /**
         * Add the params to the event params
         */
        private fun addFields(log: HashMap<String, String?>) {
            log["email"] = email
        }
    }

    private class ConfirmEmailFailedParams constructor(private val email:String,
                                  private val errorCode:String?,
                                  private val errorMessage:String?) :
        (HashMap<String, String?>) -> Unit {
        override fun invoke(fields: HashMap<String, String?>) {
            addFields(fields)
        }

        /**
         * Add the params to the event params
         */
        private fun addFields(log: HashMap<String, String?>) {
            log["email"] = email
            log["errorCode"] = errorCode
            log["errorMessage"] = errorMessage
        }
    }

    /**
     * Writes email and response; a null response still creates a response entry.
     */
    private class ConfirmEmailSuccessParams constructor(private val email:String,
                                   private val response:String?) :
        (HashMap<String, String?>) -> Unit {
        override fun invoke(fields: HashMap<String, String?>) {
            addFields(fields)
        }

        /**
         * Add the params to the event params
         */
        private fun addFields(log: HashMap<String, String?>) {
            log["email"] = email
            log["response"] = response
        }
    }

    /**
     * Writes errorCode and instanceId only, with no email key, unlike the other failure params.
     */
    private class OtpIncorrectParams constructor(private val errorCode:String?,
                                                 private val instanceId:String?) :
        (HashMap<String, String?>) -> Unit {
        override fun invoke(fields: HashMap<String, String?>) {
            addFields(fields)
        }

        /**
         * Add the params to the event params
         */
        private fun addFields(log: HashMap<String, String?>) {
            log["errorCode"] = errorCode
            log["instanceId"] = instanceId
        }
    }

    private class KycEmailSuccessInstanceParams constructor(private val email:String,
                                   private val instanceId:String?) :
        (HashMap<String, String?>) -> Unit {
        override fun invoke(fields: HashMap<String, String?>) {
            addFields(fields)
        }

        /**
         * Add the params to the event params
         */
        private fun addFields(log: HashMap<String, String?>) {
            log["email"] = email
            log["instanceId"] = instanceId
        }
    }

    /**
     * Both values are non-null, so both keys always get a non-null value.
     */
    private class OtpProceedParams constructor(private val email:String,
                                                 private val otpHash:String) :
        (HashMap<String, String?>) -> Unit {
        override fun invoke(fields: HashMap<String, String?>) {
            addFields(fields)
        }

        /**
         * Add the params to the event params
         */
        private fun addFields(log: HashMap<String, String?>) {
            log["email"] = email
            log["otpHash"] = otpHash
        }
    }

    private class TokenRefFailedParams constructor(private val errorCode:String?) :
        (HashMap<String, String?>) -> Unit {
        override fun invoke(fields: HashMap<String, String?>) {
            addFields(fields)
        }

        /**
         * Add the params to the event params
         */
        private fun addFields(log: HashMap<String, String?>) {
            // The key is written only for a non-null code: errorCode "E1" gives {errorCode=E1},
            // while null leaves the map unchanged.
            if (errorCode != null) {
                log["errorCode"] = errorCode
            }
        }
    }

    private class PpiTokenRefTriggerFailedParams constructor(private val ppiAuthToken:String?,
                                   private val ppiRefreshToken:String?,
                                   private val ppiUserId:String?) :
        (HashMap<String, String?>) -> Unit {
        override fun invoke(fields: HashMap<String, String?>) {
            addFields(fields)
        }

        /**
         * Marks each missing value with an entry; the values themselves are not logged
         */
        private fun addFields(log: HashMap<String, String?>) {
            // Example: ppiAuthToken null, ppiRefreshToken "x", ppiUserId "" adds the keys
            // ppiAuthToken and ppiUserId with String.empty(), and ppiRefreshToken is absent; if
            // all three are present, no keys are added.
            if (ppiAuthToken.isNullOrEmpty()) {
                log["ppiAuthToken"] = String.empty()
            }
            if (ppiRefreshToken.isNullOrEmpty()) {
                log["ppiRefreshToken"] = String.empty()
            }
            if (ppiUserId.isNullOrEmpty()) {
                log["ppiUserId"] = String.empty()
            }
        }
    }
}
