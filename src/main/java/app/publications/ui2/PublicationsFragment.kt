package app.publications.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.core.Result
import app.publications.model.PublicationsPage
import app.publications.model.ViewEvent
import app.publications.model.ViewState
import app.publications.search.PublicationsSearchFragment
import brivatia.BaseFragment2
import com.evsanor.pressreader.android.core.catalog.FilterFactory
import com.evsanor.pressreader.android.core.catalog.Issue
import com.guardian.editions.R

/**
 * Onboarding step listing the catalog's publications ([PublicationsViewModel]): a tap opens a
 * publication, the search field lists the publications matching its text, Retry reloads the
 * list, and Done marks onboarding as passed and closes the step (showing the publications of the
 * last search, if any).
 */
class PublicationsFragment : BaseFragment2() {

    lateinit var viewModel: PublicationsViewModel

    private var listView: ListView? = null
    private var messageView: TextView? = null
    private var progressView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            isClickable = true
            setBackgroundColor(0xFFFFFFFF.toInt())
        }
        root.addView(TextView(context).apply {
            setText(R.string.onboarding_intro_choose)
            textSize = 20f
            setPadding(padding, padding, padding, padding)
        })
        root.addView(EditText(context).apply {
            setHint(R.string.search_publications_hint)
            setSingleLine()
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            setPadding(padding, padding / 2, padding, padding / 2)
            setOnEditorActionListener { view, actionId, _ ->
                val term = text?.toString()?.trim().orEmpty()
                if (actionId == EditorInfo.IME_ACTION_SEARCH && term.isNotEmpty()) {
                    hideKeyboard(view.windowToken)
                    viewModel.searchTerm = term
                    SwitchClickListener(0, this@PublicationsFragment).onClick(view)
                    true
                } else {
                    false
                }
            }
        })
        progressView = ProgressBar(context)
        root.addView(progressView)
        messageView = TextView(context).apply {
            setPadding(padding, padding, padding, padding)
            visibility = View.GONE
        }
        root.addView(messageView)
        listView = ListView(context)
        root.addView(listView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        val buttons = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        buttons.addView(Button(context).apply {
            setText(R.string.btn_retry)
            setOnClickListener(PublicationsRefreshClickListener(this@PublicationsFragment))
        })
        buttons.addView(Button(context).apply {
            setText(R.string.btn_ok)
            setOnClickListener { view ->
                OnboardingDoneClickListener(this@PublicationsFragment).onClick(view)
                // With a search term the navigation event closes the step.
                if (viewModel.searchTerm == null) finish()
            }
        })
        root.addView(buttons)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[PublicationsViewModel::class.java]
        val owner = viewLifecycleOwner
        viewModel.uiState.observe(owner, ViewStateObserver(this))
        viewModel.publications.observe(owner, PublicationsObserver(this))
        viewModel.searchResults.observe(owner, PublicationsSearchObserver(this))
        viewModel.navigationEvent.observe(owner, Observer { event -> onNavigationEvent(event) })
        if (viewModel.publications.value !is Result.Success) {
            viewModel.loadContent()
        }
    }

    /** Clears the list and the message before a new result is shown. */
    fun resetUi() {
        listView?.adapter = null
        messageView?.visibility = View.GONE
    }

    /** Shows the loader, the list or the error message as [state] says. */
    fun renderState(state: ViewState) {
        progressView?.visibility = if (state is ViewState.Loading) View.VISIBLE else View.GONE
        if (state is ViewState.Error) {
            messageView?.apply {
                text = state.message.ifEmpty { getString(R.string.onboarding_error_searching_publications) }
                visibility = View.VISIBLE
            }
        }
    }

    /** Shows the publications of [result] when [page] is the page on screen. */
    fun showResult(result: Result<*>, page: PublicationsPage) {
        if (viewModel.screenMode.value != page) return
        progressView?.visibility = if (result is Result.Loading) View.VISIBLE else View.GONE
        when (result) {
            is Result.Success -> {
                @Suppress("UNCHECKED_CAST")
                showPublications(result.data as? List<Issue> ?: emptyList())
            }
            is Result.Error -> messageView?.apply {
                setText(R.string.onboarding_error_searching_publications)
                visibility = View.VISIBLE
            }
            else -> Unit
        }
    }

    private fun showPublications(publications: List<Issue>) {
        val list = listView ?: return
        list.adapter = ArrayAdapter(list.context, android.R.layout.simple_list_item_1, publications.map { it.title.orEmpty() })
        list.setOnItemClickListener { _, _, position, _ ->
            val router = routerFragment ?: return@setOnItemClickListener
            publications[position].cid?.let { pageController.openByCid(router, it) }
        }
        messageView?.apply {
            setText(R.string.onboarding_error_searching_publications)
            visibility = if (publications.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /** Done with a search term: the step closes and the publications search opens for the term. */
    private fun onNavigationEvent(event: ViewEvent?) {
        if (event !is ViewEvent.ShowPublication) return
        val router = routerFragment
        finish()
        val filter = FilterFactory.createDefault().apply { searchText = event.searchTerm }
        router?.openFragment(PublicationsSearchFragment(Bundle().apply { putParcelable("filter", filter) }))
    }

    /** Back on the search page returns to the catalog list. */
    override fun handleBack(): Boolean {
        if (!this::viewModel.isInitialized || viewModel.screenMode.value != PublicationsPage.PublicationsSearch) {
            return super.handleBack()
        }
        viewModel.screenMode.value = PublicationsPage.Publications
        viewModel.onScreenModeChanged()
        resetUi()
        viewModel.publications.value?.let { showResult(it, PublicationsPage.Publications) }
        return true
    }

    override fun onDestroyView() {
        listView = null
        messageView = null
        progressView = null
        super.onDestroyView()
    }
}
