/*
 * Requests publication details for a document index from the featured content repository. It hands
 * the Result to OpenDocumentResultSuspend through b4_2.d. That handler turns a successful
 * IssueInfo into an OpenDocument event on the hub view model.
 */
package app.hub

import com.google.android.gms.internal.play_billing.b4_2
import featured.FeaturedItem.IssueInfo
import featured.model.FeaturedItem

class OpenDocumentSuspend(val viewModel: PublicationsHubViewModel, val documentIndex: Int) {
    suspend fun run() {
        b4_2.d(viewModel.featuredContentRepository.getPublicationDetails(documentIndex),
                OpenDocumentResultSuspend(viewModel))
    }

    class OpenDocumentResultSuspend(val viewModel: PublicationsHubViewModel) : suspend (Result<FeaturedItem>) -> Unit {
        override suspend fun invoke(value: Result<FeaturedItem>) {
            (value.getOrNull() as IssueInfo?)
                    ?.let { info ->
                        viewModel.handleEvent(PublicationsHubViewModel.PublicationsHubEvent.OpenDocument(info))
                    }
        }
    }
}
