/*
 * Adapter listener that turns hub item events into fragment or view model actions. Category,
 * newspaper filter and filter item clicks all go to the fragment's showFilter. A book click opens
 * that book by its cid. Subscribe and load-more each build an Rx single and subscribe an observer
 * to it. Each observer is added to the view model's disposables, so its lifetime follows theirs.
 */
package app.details

import android.net.Uri
import android.os.Bundle
import android.view.View
import app.banners.FilterItem
import app.book.Book
import rxutil.ConsumerWrapper
import app.callbacks.ValueConsumer
import app.catalog2.TaskConsumer
import app.catalog3.Category
import app.core.Result as Resource
import app.hub.ErrorLogger
import app.hub.HubItemsBuilder
import app.hub.ResolvedLinkHandler
import app.hub.ResolvedLinkMapper
import app.hub.ThrowableLogger
import app.account2.ErrorConsumer
import app.layout.KindedConsumer
import app.publications.browse.HubItemAdapter
import app.rx.DisposableUtils
import com.evsanor.pressreader.android.core.catalog.FilterFactory
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView

class HubItemListener( val fragment : PublicationsHubFragment) :
    HubItemAdapter.Listener {
    override fun onItemSubscribe(id: String, url: String) {
        val u = fragment.viewModel
        // The URL is parsed and resolved, and the result is mapped together with the item id. The
        // mapped value goes to ResolvedLinkHandler along with the original url, and failures go to
        // ThrowableLogger.
        val resolved = u.linkResolver.resolve(Uri.parse(url))
        val single = wt.j_2(resolved, TaskConsumer(3, ResolvedLinkMapper(u, id)))
            .p(fu.a_2.c).j(kt.a_2.a())
        val observer = qt.g_2(
            ValueConsumer(1, ResolvedLinkHandler(u, url)),
            KindedConsumer(2, ThrowableLogger as (Any?) -> Unit)
        )
        single.d(observer)
        // Registering the observer ties the subscription to the view model's disposables.
        DisposableUtils.add(u.disposables, observer)
    }

    override fun onBookClick(book: Book) {
        val bundle = Bundle()
        // The book is identified only by its cid, under the book_id key.
        bundle.putString("book_id", book.cid)
        fragment.navigationManager.openBook(fragment.dialogRouter, bundle)
    }

    override fun onCategorySelected(category: Category, newspaperFilter: NewspaperFilter?) {
        // The category itself is not used; only the filter, which may be null, is shown, with no
        // anchor view.
        fragment.showFilter(newspaperFilter, null)
    }

    override fun onNewspaperFilterClick(filter: HubItem.NewspaperFilter) {
        fragment.showFilter(filter.filter, null)
    }

    override fun onFilterItemClick(filterItem: FilterItem, view: View) {
        // Of the three filter paths, only this one passes the clicked view to showFilter.
        fragment.showFilter(filterItem.filter, view)
    }

    override fun onLoadMoreBooks(pageToken: String?) {
        val u = fragment.viewModel
        val value = u.homeResultState.value
        // Only page in more books once the hub content has loaded
        if (value is Resource.Success<*>) {
            // This unchecked cast accepts a null list. The current items are handed to
            // HubItemsBuilder along with the fetched page.
            val list = value.data as List<HubItemView<*>>?
            val filter = FilterFactory.create(
                NewspaperFilter.Options(NewspaperFilter.Options.Mode.FEATURED),
                1
            )
            // Requests a page of 20 featured books continuing from pageToken; a null token is
            // passed through unchanged.
            val single = u.booksRepository.search(pageToken, 20, filter)
                .p(fu.a_2.c).j(kt.a_2.a())
            val observer = qt.g_2(
                ConsumerWrapper(1, HubItemsBuilder(u, list)),
                ErrorConsumer(3, ErrorLogger)
            )
            single.d(observer)
            u.disposables.b(observer)
        }
    }
}
