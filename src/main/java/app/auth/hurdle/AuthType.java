/*
 * Authentication methods, each paired with the string that getValue returns; for example, PIN
 * returns "PASSCODE".
 */
package app.auth.hurdle;

public enum AuthType {
  OTP("OTP_V3"),
  EMAIL_OTP("EMAIL_OTP"),
  PIN("PASSCODE"),
  PASSWORD("STOCK_BROKING_PASSWORD"),
  BIOMETRIC("BIOMETRIC");

  private final String value;

  AuthType(String value) {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }
}
