/*
 * Defines how a banner source reports a step's status and loads banner data, with shared rules for
 * deriving that status.
 */
package com.valdano.veldevia.onboarding.contract.transformer

import accountopening.dto.StepType
import app.config.ApplicationStatus
import app.kyc2.KycModel
import app.routes.ConfigSource
import app.steps.StepMeta

/**
 * Derives banner status and loads banner data based on step progress.
 */
interface BannerTransformer : ConfigSource {
    fun getStatus(stepMeta: StepMeta): ApplicationStatus?

    suspend fun getBanner(stepMeta: StepMeta): KycModel?

    object Defaults {
        fun deriveStatus(transformer: BannerTransformer, stepMeta: StepMeta): ApplicationStatus? {
            // A NOT_STARTED status with completed steps above zero becomes IN_PROGRESS; any other
            // status, null included, passes through.
            val isNotStarted = stepMeta.status?.name == ApplicationStatus.NOT_STARTED.name
            return if (isNotStarted && stepMeta.completedSteps > 0) ApplicationStatus.IN_PROGRESS else stepMeta.status
        }

        fun deriveKycStatus(transformer: BannerTransformer, stepMeta: StepMeta): ApplicationStatus? {
            // Only the KYC step defers to the transformer's own getStatus; other steps depend only
            // on completedSteps.
            return if (stepMeta.step == StepType.KYC) transformer.getStatus(stepMeta)
            else if (stepMeta.completedSteps > 0) ApplicationStatus.IN_PROGRESS
            else ApplicationStatus.NOT_STARTED
        }
    }
}
