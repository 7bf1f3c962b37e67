package app.bottomsheet

/**
 * Where an Ape bottom sheet's pill sits: above the content (DEFAULT) or drawn over its top
 * (OVERLAPPING).
 */
enum class GaugeCaptureConfig {
    DEFAULT,
    OVERLAPPING
}
