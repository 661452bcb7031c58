/*
 * Maps a DqResponse to an IssueAccessStatus: a SuccessResponse's XML goes to the fetcher's
 * PurchaseStatusParser, and an ErrorResponse's exception is thrown instead.
 */
package app.issues

import app.access.IssueAccessStatus
import app.activation.api.DqResponse
import app.activation.api.ErrorResponse
import app.activation.api.SuccessResponse

internal class BundleAccessStatusLambda(private val repository: IssueFetcher) : Function1<DqResponse, IssueAccessStatus> {

    override fun invoke(dqResponse: DqResponse): IssueAccessStatus {
        // Any other response type fails the ErrorResponse cast with ClassCastException.
        when (val response = dqResponse.response) {
            is SuccessResponse -> {
                val xml = response.xml
                return repository.xmlNodeToIssueAccessStatusMapper.map(xml)
            }
            else -> throw (response as ErrorResponse).exception
        }
    }
}
