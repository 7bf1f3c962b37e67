package auth3

import app.auth.AuthFactor
import app.config.OnboardingStatus
import com.google.gson.annotations.SerializedName

/**
 * The signed-in user as the sign-in calls return it ("userMeta"): who the user is, where their
 * onboarding stands and which factor their session has reached.
 */
class UserProfile(
    @SerializedName("userId") val userId: String,
    @SerializedName("phoneNumber") val phoneNumber: String,
    @SerializedName("name") val name: String?,
    @SerializedName("emailId") val emailId: String?,
    @SerializedName("isNewUser") val isNewUser: Boolean,
    @SerializedName("onboardingStatus") val onboardingStatus: OnboardingStatus,
    @SerializedName("isEnablePassCode") val isEnablePassCode: Boolean,
    @SerializedName("authLevel") val authLevel: AuthFactor,
)
