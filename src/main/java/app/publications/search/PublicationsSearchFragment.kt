package app.publications.search

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import brivatia.BaseFragment2
import com.evsanor.pressreader.android.core.catalog.FilterFactory
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.guardian.editions.R

/**
 * Publications search: a search field over the publication list of the "filter" argument
 * narrowed by the text entered ("onlyTitles" lists titles without their issues). Each search
 * shows the existing publication list screen for the narrowed filter below the field.
 */
class PublicationsSearchFragment : BaseFragment2 {

    constructor() : super()

    constructor(args: Bundle?) : super(args)

    private var queryView: EditText? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = (8 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            isClickable = true
            setBackgroundColor(0xFFFFFFFF.toInt())
        }
        queryView = EditText(context).apply {
            setHint(R.string.search_publications_hint)
            setSingleLine()
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            setPadding(padding * 2, padding, padding * 2, padding)
            setText(baseFilter().searchText)
            setOnEditorActionListener { _, actionId, event ->
                val isSearch = actionId == EditorInfo.IME_ACTION_SEARCH ||
                    (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP)
                if (isSearch) search(text?.toString()?.trim().orEmpty())
                isSearch
            }
        }
        root.addView(queryView)
        root.addView(FrameLayout(context).apply { id = R.id.search_results_container },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val query = baseFilter().searchText
        if (savedInstanceState == null && !query.isNullOrEmpty()) {
            search(query)
        }
    }

    private fun baseFilter(): NewspaperFilter =
        args.getParcelable<NewspaperFilter>("filter") ?: FilterFactory.createDefault()

    /** Shows the publications of the argument filter whose text matches [query]. */
    private fun search(query: String) {
        if (query.isEmpty()) return
        hideKeyboard(view?.windowToken)
        val filter = baseFilter().clone().apply { searchText = query }
        val results = pageController.fragmentFactory.createFilterFragment(
            filter, false, args.getBoolean("onlyTitles", false), false
        )
        childFragmentManager.beginTransaction()
            .replace(R.id.search_results_container, results)
            .commitAllowingStateLoss()
    }

    override fun onDestroyView() {
        queryView = null
        super.onDestroyView()
    }
}
