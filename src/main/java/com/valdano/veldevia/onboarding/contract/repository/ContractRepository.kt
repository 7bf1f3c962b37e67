package com.valdano.veldevia.onboarding.contract.repository

import app.kyc.model.PvMetaParams
import app.kyc.model.PvStep
import app.workflow.WorkFlow
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import killswitch.KillSwitchData

/**
 * The onboarding contract: KYC session start, the workflow status and the KYC steps.
 */
interface ContractRepository {

    suspend fun submitContract(
        onKillSwitch: suspend (KillSwitchData) -> Unit,
        onFailResponse: suspend (ErrorResponse) -> Unit,
        onStarted: suspend (PvMetaParams) -> Unit,
        onFail: suspend () -> Unit
    )

    suspend fun fetchContract(): BaseResponse.Outcome<WorkFlow?>

    suspend fun saveContract(
        onFailure: suspend (ErrorResponse) -> Unit,
        onSuccess: suspend (List<PvStep>) -> Unit
    )
}
