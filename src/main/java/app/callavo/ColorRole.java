/*
 * Nine color roles as bare constants with no fields; name() returns each exactly as spelled,
 * including the lowercase start of the first, so string matching must keep that case.
 */
package app.callavo;

public enum ColorRole {
    specialBackgroundBrandPrimary,
    SpecialBackgroundPositive,
    SpecialBackgroundAlert,
    StatusSuccess,
    StatusError,
    SpecialBackgroundScripGraphGreen,
    SpecialBackgroundScripGraphPink,
    SpecialBackgroundScripGraphPurple,
    SpecialBackgroundScripGraphBlue;

}
