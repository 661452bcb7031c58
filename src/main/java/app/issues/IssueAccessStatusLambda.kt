/*
 * Maps a DqResponse to an IssueAccessStatus by passing a SuccessResponse's XML to the fetcher's
 * PurchaseStatusParser; an ErrorResponse has its carried exception thrown.
 */
package app.issues

import app.access.IssueAccessStatus
import app.activation.api.DqResponse
import app.activation.api.ErrorResponse
import app.activation.api.SuccessResponse

internal class IssueAccessStatusLambda(private val repository: IssueFetcher) : Function1<DqResponse, IssueAccessStatus> {

    override fun invoke(dqResponse: DqResponse): IssueAccessStatus {
        // A response of any other type fails the ErrorResponse cast with ClassCastException.
        when (val response = dqResponse.response) {
            is SuccessResponse -> {
                val xml = response.xml
                return repository.xmlNodeToIssueAccessStatusMapper.map(xml)
            }
            else -> throw (response as ErrorResponse).exception
        }
    }
}
