package quatador

import app.steps.Step

interface Transformer {
    /**
     * The step the onboarding flow goes to next: its route, or the error to show instead.
     */
    suspend fun transform(): Step
}
