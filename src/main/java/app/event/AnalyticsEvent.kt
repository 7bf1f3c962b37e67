/*
 * Maps each analytics event kind to the string value it carries; UNKNOWN's value is uppercase,
 * unlike the rest.
 */
package app.event

enum class AnalyticsEvent(val value: String) {
  LOGIN("login"),
  KYC("kyc"),
  ADD_FUNDS("addFunds"),
  SEND_EVENT("sendEvent"),
  CONTACT_US("contactUs"),
  FAQ("faqs"),
  DOWNLOAD("download"),
  AUTHORIZE_SELL_ORDERS("authorizeSellOrders"),
  OPEN_EXTERNAL_URL("openExternalUrl"),
  UNKNOWN("UNKNOWN");

  companion object
}
