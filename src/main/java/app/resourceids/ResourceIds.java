package app.resourceids;

/**
 * Resource ids of the ResourceIds table, from the app's R class.
 */
public abstract class ResourceIds {
    public static final int ERROR_CODES_JSON = R.raw.error_codes;
    public static final int KYC_BANNER_JSON = R.raw.kyc_banner;
    public static final int ONBOARDING_PLANS_JSON = R.raw.onboarding_plans;
    public static final int kycStatus = R.raw.kyc_status;
    public static final int checklist = R.raw.open_account_checklist;
    public static final int openAccountModel = R.raw.open_account;
}
