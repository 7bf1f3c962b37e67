/*
 * Chooses the next step from a status stored beforehand by setStatus. FAILED routes to onboarding,
 * while any other status, or none at all, routes to profile.
 */
package quatador

import app.config.ApplicationStatus
import app.routes.ServiceUrls
import app.steps.Step

class FailureStatusRoute(private val quataDorHelper: ServiceUrls) : Transformer {

    private var status: ApplicationStatus? = null

    override suspend fun transform(): Step = status?.let {
        if (it.isFailed()) Step(quataDorHelper.onboardingPath()) else Step(quataDorHelper.profilePath())
    } ?: Step(quataDorHelper.profilePath())

    private fun ApplicationStatus.isFailed() = this == ApplicationStatus.FAILED

    /**
     * Unless this runs before transform, the profile step is returned.
     */
    fun setStatus(status: ApplicationStatus) {
        this.status = status
    }
}
