package strings;

import resources.R;

/**
 * Resource ids of the account menu's labels.
 */
public abstract class StringResources {
    public static final int addressLabel = R.string.address_label;
    public static final int bankAccountsTitle = R.string.bank_accounts_title;
    public static final int changePasscodeLabel = R.string.change_pin_label;
    public static final int dematAccountNoLabel = R.string.demat_account_no_label;
    public static final int dematAccountsTitle = R.string.demat_accounts_title;
    public static final int depositoryDetailsLabel = R.string.depository_details_label;
    public static final int dpIdLabel = R.string.dp_id_label;
    public static final int emailLabel = R.string.email_label;
    public static final int genderLabel = R.string.gender_label;
    public static final int maritalStatusLabel = R.string.marital_status_label;
    public static final int mobileLabel = R.string.mobile_label;
    public static final int nomineeDetailsLabel = R.string.nominee_details_title;
    public static final int panLabel = R.string.pan_label;
    public static final int profileTitle = R.string.profile_title;
    public static final int securityTitle = R.string.security_title;
    public static final int uccLabel = R.string.ucc_label;
}
