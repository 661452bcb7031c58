/*
 * Screen showing similar articles for one article inside the shared flow layout. On attach it gets
 * its view model from the app component's factory and copies the article into it. When the view is
 * created it starts collecting the view model's event flow, creates the feed data provider once,
 * and sends it as a DataProviderReady event through the view model's channel. It then binds and
 * configures the toolbar views. showDataProvider turns a provider into a FeedAdapter on the
 * recycler view.
 */
package app.ralraro

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import app.article.Article
import app.article.actions2.ReadingSource
import app.collections.bookmark.FeedAdapter
import app.article.ui.CoroutineBuilders
import app.di2.AppComponentImpl
import app.di2.ComponentRegistry
import eventbus.EventSender
import feed.FeedDataProvider
import lifecyclescope.LifecycleScopes
import pages.PageType
import services.ServiceProvider
import viewmodelscope.ViewModelScopes

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.guardian.editions.R
import com.evsanor.pressreader.android.flow.base.FlowFragment

/**
 * The page type is fixed, so getDataSource always reports PageType.Similar for this fragment.
 */
class RalraRoFragment : FlowFragment() {
    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    lateinit var ivToolbarIcon: ImageView
    lateinit var ivToolbarSearch: ImageView
    lateinit var toolbarTitle: TextView
    lateinit var tvToolbarSubtitle: TextView
    lateinit var llHolder: LinearLayout
    lateinit var vCategoryHeaderHolder: View
    lateinit var followButton: Button

    private val pageType = PageType.Similar
    override fun getDataSource(): PageType = pageType

    /**
     * Must be assigned before onAttach, because that is where it is copied into the view model.
     */
    var article: Article? = null
    lateinit var appBar: AppBarLayout
    lateinit var lCollapsingToolbar: CollapsingToolbarLayout
    lateinit var vToolbarExtender: View

    lateinit var viewModelProvider: ViewModelProvider.Factory
    lateinit var viewModel: RalraRoViewModel

    /**
     * The view model comes from this fragment's viewModelStore, so the same instance is returned
     * when the fragment's view is rebuilt.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = ComponentRegistry.ComponentHolder.instance
        viewModelProvider = (component as AppComponentImpl).mapProvider.get()
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider).get(RalraRoViewModel::class.java)
        // This runs on every attach. A null article here overwrites any article the view model
        // already holds.
        viewModel.article = article
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val eventFlow = viewModel.eventFlow
        val lifecycleOwner = viewLifecycleOwner
        // Collection is tied to the view lifecycle owner, so it follows the view's lifecycle and
        // not the fragment's.
        CoroutineBuilders.launch(
            LifecycleScopes.of(lifecycleOwner),
            null,
            null,
            EventCollector(lifecycleOwner, eventFlow, null, this),
            3
        )

        // Create the feed data provider once and hand it to the flow through the event channel
        if (viewModel.dataProvider == null) {
            // The provider is kept in the view model. A recreated view reuses the existing
            // provider, and only the first view creation builds a new one.
            val article = viewModel.article
            val service = ServiceProvider.getService()
            viewModel.dataProvider = FeedDataProvider(service).apply {
                this.article = article
            }
        }
        val dataProvider = viewModel.dataProvider
            ?: throw UninitializedPropertyAccessException("dataProvider")
        // The event goes through viewModel.events, the channel eventFlow is built from, and is
        // sent in the view model's scope so that sending does not depend on the view lifecycle.
        val event = RalraRoEvent.DataProviderReady(dataProvider)
        val scope = ViewModelScopes.of(viewModel)
        EventSender.send(viewModel.events, scope, event)

        // The lateinit views are bound only here, and reading any of them before onViewCreated
        // throws UninitializedPropertyAccessException.
        ivToolbarIcon = view.findViewById(R.id.iv_icon)
        ivToolbarSearch = view.findViewById(R.id.search)
        toolbarTitle = view.findViewById(R.id.tv_title)
        llHolder = view.findViewById(R.id.title_holder)
        tvToolbarSubtitle = view.findViewById(R.id.tv_subtitle)
        vCategoryHeaderHolder = view.findViewById(R.id.category_header_holder)
        followButton = view.findViewById(R.id.follow_button)
        appBar = view.findViewById(R.id.article_flow_appbar)
        lCollapsingToolbar = view.findViewById(R.id.article_flow_collapsing_toolbar_layout)
        vToolbarExtender = view.findViewById(R.id.toolbar_extender)

        // Whether search is shown is decided by the navigation controller for this context and
        // router fragment.
        ivToolbarSearch.visibility = if (viewModel.navigationController.shouldHideSearch(view.context, routerFragment)) View.GONE else View.VISIBLE
        vToolbarExtender.visibility = View.GONE
        searchView.visibility = View.GONE
        menuNav.visibility = View.VISIBLE
        vCategoryHeaderHolder.visibility = View.VISIBLE
        ivToolbarIcon.visibility = View.GONE
        tvToolbarSubtitle.visibility = View.GONE
        setSpinnerText(null)
        (lCollapsingToolbar.layoutParams as AppBarLayout.LayoutParams).scrollFlags = 19
        lCollapsingToolbar.contentScrim = null
        lCollapsingToolbar.statusBarScrim = null
        // The AnchorViewHolder is registered on the title holder's tree observer, so it runs on
        // each global layout pass after the views are bound.
        llHolder.viewTreeObserver.addOnGlobalLayoutListener(
            AnchorViewHolder(this, view)
        )
        hideTitleCurrentPosition()
    }

    /** Shows the similar articles that [dataProvider] loads in this screen's feed. */
    fun showDataProvider(dataProvider: FeedDataProvider) {
        // Each call builds a new adapter tagged ReadingSource.Similar. It shares the flow view
        // model's PDF controller and feed mode, and replaces any earlier adapter.
        adapter = FeedAdapter(
            dataProvider,
            internalListener,
            flowViewModel.pdfDocumentController,
            flowViewModel.feedMode,
            ReadingSource.Similar,
            null
        )
        // With no recycler view, the adapter is stored but not attached.
        recyclerView?.setAdapter(adapter)
    }
}
