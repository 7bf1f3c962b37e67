/*
 * Pairs lists of strengths and risks; toString labels them SwotAnalysisVM.
 */
package app.viewmodel2

data class SwotAnalysis(val strengths: List<TitleDescription>, val risks: List<TitleDescription>) {
    override fun toString(): String {
        return "SwotAnalysisVM(strengths=$strengths, risks=$risks)"
    }
}
