package app.kyc2

/** A screen model of the onboarding flow: the KYC steps, the open-account offer or the banner. */
interface KycModel
