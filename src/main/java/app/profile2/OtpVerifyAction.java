package app.profile2;

/**
 * The section action of JSON type OTP_HURDLE_V2, as SectionActionTypeAdapter reads it; no file reads
 * more of it than its type.
 */
public class OtpVerifyAction extends ActionBase {
}
