package layout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import app.di4.PressReaderApp
import app.library3.Issue
import app.library3.MyLibraryCatalog
import brivatia.BaseFragment2
import com.guardian.editions.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.DateFormat

/**
 * The downloaded issues of the user's library, newest first; a tap opens the issue.
 */
class ArchiveFragment : BaseFragment2() {

    private var listView: ListView? = null
    private var emptyView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            isClickable = true
            setBackgroundColor(0xFFFFFFFF.toInt())
        }
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        root.addView(TextView(context).apply {
            setText(R.string.my_downloads)
            textSize = 20f
            setPadding(padding, padding, padding, padding)
        })
        emptyView = TextView(context).apply {
            setText(R.string.archive_empty)
            setPadding(padding, padding, padding, padding)
            visibility = View.GONE
        }
        root.addView(emptyView)
        listView = ListView(context)
        root.addView(listView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val catalog = PressReaderApp.getInstance().myLibraryCatalog
        subscription.add(
            Single.fromCallable { downloadedIssues(catalog) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showIssues(it) }, { showIssues(emptyList()) })
        )
    }

    private fun showIssues(issues: List<Issue>) {
        val list = listView ?: return
        val dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)
        val rows = issues.map { issue -> issue.title + (issue.issueDate?.let { " — " + dateFormat.format(it) } ?: "") }
        list.adapter = ArrayAdapter(list.context, android.R.layout.simple_list_item_1, rows)
        list.setOnItemClickListener { _, _, position, _ ->
            val issue = issues[position]
            app.library2.OpenNewspaperHelper.openFromStore(requireActivity() as app.analytics3.ScreenTimeoutActivity, issue.cid, issue.issueDate)
        }
        emptyView?.visibility = if (issues.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        subscription.clear()
        listView = null
        emptyView = null
        super.onDestroyView()
    }

    private companion object {
        fun downloadedIssues(catalog: MyLibraryCatalog): List<Issue> =
            catalog.getItemsCopy().filterIsInstance<Issue>()
                .filter { it.isDownloaded() }
                .sortedByDescending { it.issueDate }
    }
}
