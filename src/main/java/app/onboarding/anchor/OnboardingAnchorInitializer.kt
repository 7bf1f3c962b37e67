package app.onboarding.anchor

import anchors.AnchorRegistry
import app.startup.Initializer

/** Registers the onboarding config processor (onboardingConfig) with the shared anchor registry at start. */
class OnboardingAnchorInitializer : Initializer {
    override fun start() {
        AnchorRegistry.addFactory(OnboardingAnchorFactory())
    }
}
