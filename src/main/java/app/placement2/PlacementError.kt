/*
 * Lists placement error kinds as constants, NONE among them.
 */
package app.placement2

enum class PlacementError {
  UNAUTHORISED_TENANT,
  UNSUPPORTED_PLACEMENT,
  TENANT_MISMATCH,
  ALREADY_EXPIRED,
  TEMPLATE_INVALID,
  RENDER_CALLBACK_ONLY_FOR_DEFERRED_NOTIFS,
  NOTIFICATION_DOES_NOT_EXIST,
  NONE
}
