/*
 * Turns a DqResponse into an IssueAccessStatus: a SuccessResponse's XML is mapped by the fetcher's
 * PurchaseStatusParser, an ErrorResponse's exception is thrown.
 */
package app.issues

import app.access.IssueAccessStatus
import app.activation.api.DqResponse
import app.activation.api.ErrorResponse
import app.activation.api.SuccessResponse

internal class NodeAccessStatusLambda(private val repository: IssueFetcher) : Function1<DqResponse, IssueAccessStatus> {

    override fun invoke(dqResponse: DqResponse): IssueAccessStatus {
        // Any response that is neither type fails the ErrorResponse cast with ClassCastException.
        when (val response = dqResponse.response) {
            is SuccessResponse -> {
                val xml = response.xml
                return repository.xmlNodeToIssueAccessStatusMapper.map(xml)
            }
            else -> throw (response as ErrorResponse).exception
        }
    }
}
