/*
 * Normalises a publication result for display. A Success with any issues, latest issues or
 * newspapers is kept, and an error becomes a retryable connection Error. Anything else becomes
 * Loading. When latestIssuesOnly is set and flag is exactly false, the result passes through
 * unchanged; a null flag counts as not false.
 */
package app.hub2

import app.core.Result
import app.core.isError
import app.publications.PublicationData
import com.guardian.editions.R

internal class ErrorResultLambda(private val viewModel: HubViewModel) : (Result<PublicationData>) -> Any {
    override fun invoke(it: Result<PublicationData>): Any = viewModel.run {
        if (!latestIssuesOnly || flag != false) {
            when {
                it is Result.Success -> when {
                    it.data.issues.isNotEmpty() -> it
                    it.data.latestIssues.isNotEmpty() || it.data.newspapers.isNotEmpty() -> it
                    else -> Result.Loading<PublicationData>()
                }
                it.isError -> Result.Error<PublicationData>(
                        resourcesManager.getString(R.string.error_connection),
                        isRetryable = true)
                else -> Result.Loading<PublicationData>()
            }
        } else {
            it
        }
    }
}
