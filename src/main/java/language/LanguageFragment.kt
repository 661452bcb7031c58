package language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.catalog3.Language
import app.di4.PressReaderApp
import app.publications.browse.LanguageAdapter
import brivatia.BaseFragment2
import com.evsanor.pressreader.android.core.catalog.FilterFactory
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.guardian.editions.R
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The languages of the catalog's publications, by name; a tap shows the publications in that
 * language. A "filter" argument, when given, is the filter the language narrows.
 */
class LanguageFragment : BaseFragment2(), LanguageAdapter.OnLanguageClickListener {

    private var listView: RecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            isClickable = true
            setBackgroundColor(0xFFFFFFFF.toInt())
        }
        root.addView(TextView(context).apply {
            setText(R.string.languages)
            textSize = 20f
            setPadding(padding, padding, padding, padding)
        })
        listView = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        root.addView(listView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val filter = args.getParcelable<NewspaperFilter>("filter") ?: FilterFactory.createDefault()
        val catalogFilter = FilterFactory.createDefault()
        subscription.add(
            PressReaderApp.getInstance().libraryRepository.getNewspapers(catalogFilter)
                .map { newspapers ->
                    newspapers.mapNotNull { it.issueLanguage ?: it.language?.takeIf(String::isNotEmpty)?.let { iso -> Language(iso, iso) } }
                        .distinctBy { it.iso }
                        .sortedBy { it.name }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ languages ->
                    listView?.adapter = LanguageAdapter(filter, ArrayList(languages)).also { it.listener = this }
                }, { listView?.adapter = LanguageAdapter(filter, ArrayList()) })
        )
    }

    override fun onLanguageClick(language: Language, newFilter: NewspaperFilter) {
        newFilter.language = language
        pageController.showResults(routerFragment, newFilter, false, false)
    }

    override fun onDestroyView() {
        subscription.clear()
        listView = null
        super.onDestroyView()
    }
}
