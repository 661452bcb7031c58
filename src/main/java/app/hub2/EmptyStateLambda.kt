/*
 * Passes copyWithData a flag that is true only when latestIssuesOnly is off and a Success result
 * has no issues, no latest issues and no newspapers.
 */
package app.hub2

import app.core.Result
import app.publications.PublicationData

internal class EmptyStateLambda(private val viewModel: HubViewModel) : (app.core.Result<PublicationData>) -> Any {
    override fun invoke(it: Result<PublicationData>): Any {
        return it.copyWithData(
                !viewModel.latestIssuesOnly && it is Result.Success && it.data.run {
                    issues.isEmpty() &&
                            latestIssues.isEmpty() &&
                            newspapers.isEmpty()
                }
        )
    }
}
