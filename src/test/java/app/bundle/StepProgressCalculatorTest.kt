package app.bundle

import app.kyc.model.PvStep
import org.junit.Assert.assertEquals
import org.junit.Test

class StepProgressCalculatorTest {

    private fun step(id: String, status: String?) =
        PvStep(id, null, status, null, null, null, null, emptyList(), id)

    @Test
    fun theInProgressStepWinsOverAnEarlierFailureAndProgressIsTruncated() {
        val steps = listOf(step("pan", "SUCCESS"), step("bank", "FAILURE"), step("selfie", "IN_PROGRESS"))
        val state = StepProgressCalculator().buildStepSummary(steps)
        assertEquals("selfie", state.id)
        assertEquals("selfie", state.title)
        assertEquals(33, state.progress)

        val failed = StepProgressCalculator().buildStepSummary(listOf(step("pan", "SUCCESS"), step("bank", "FAILURE"), step("esign", "SUCCESS")))
        assertEquals("bank", failed.id)
        assertEquals(66, failed.progress)
        // Every step done: no current step, the empty state stands.
        assertEquals("", StepProgressCalculator().buildStepSummary(listOf(step("pan", "SUCCESS"))).id)
    }
}
