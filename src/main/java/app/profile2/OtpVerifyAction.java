package app.profile2;

import com.google.gson.annotations.SerializedName;

/**
 * The section action of JSON type OTP_HURDLE_V2, as SectionActionTypeAdapter reads it: the OTP
 * bottom sheet's texts, code length and logo, which PinLayoutBinding (otp_hurdle_bottomsheet)
 * binds as its view model.
 */
public class OtpVerifyAction extends ActionBase {
  @SerializedName("title")
  private String title;

  @SerializedName("subtitle")
  private String subtitle;

  @SerializedName("codeLength")
  private int codeLength;

  @SerializedName("buttonText")
  private String buttonText;

  @SerializedName("submitText")
  private String submitText;

  @SerializedName("errorText")
  private String errorText;

  @SerializedName("logoVisible")
  private boolean logoVisible;

  public String getTitle() {
    return title;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public int getCodeLength() {
    return codeLength;
  }

  public String getButtonText() {
    return buttonText;
  }

  public String getSubmitText() {
    return submitText;
  }

  public String getErrorText() {
    return errorText;
  }

  public boolean isLogoVisible() {
    return logoVisible;
  }
}
