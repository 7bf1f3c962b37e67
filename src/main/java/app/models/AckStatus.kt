package app.models

/**
 * Status the app reports for each published record it received, sent as its ordinal.
 */
enum class AckStatus {
    SUCCESS
}
