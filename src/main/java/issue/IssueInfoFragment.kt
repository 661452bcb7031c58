package issue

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
import brivatia.BaseFragment2
import com.evsanor.pressreader.android.core.Service
import com.guardian.editions.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.DateFormat

/**
 * The issues that the user's library holds from one service: the service given by the
 * "service_id" argument, or the current service when it is null. Each row tells the title, the
 * date and whether the issue is downloaded; a tap opens the issue.
 */
class IssueInfoFragment : BaseFragment2() {

    private var titleView: TextView? = null
    private var listView: ListView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            isClickable = true
            setBackgroundColor(0xFFFFFFFF.toInt())
        }
        titleView = TextView(context).apply {
            textSize = 20f
            setPadding(padding, padding, padding, padding)
        }
        root.addView(titleView)
        listView = ListView(context)
        root.addView(listView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val serviceManager = PressReaderApp.getInstance().getServiceManager()
        val serviceId = arguments?.get("service_id") as? Long
        val service: Service? = if (serviceId != null) serviceManager.findById(serviceId) else serviceManager.getCurrentService()
        titleView?.text = service?.displayName() ?: getString(R.string.navigation_my_library)
        val catalog = PressReaderApp.getInstance().myLibraryCatalog
        subscription.add(
            Single.fromCallable {
                catalog.getItemsCopy().filterIsInstance<Issue>()
                    .filter { service == null || it.serviceName == service.name }
                    .sortedByDescending { it.issueDate }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showIssues(it) }, { showIssues(emptyList()) })
        )
    }

    private fun showIssues(issues: List<Issue>) {
        val list = listView ?: return
        val dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)
        val downloaded = getString(R.string.issue_info_downloaded)
        val rows = issues.map { issue ->
            buildString {
                append(issue.title)
                issue.issueDate?.let { append(" — ").append(dateFormat.format(it)) }
                if (issue.isDownloaded()) append(" (").append(downloaded).append(')')
            }
        }
        list.adapter = ArrayAdapter(list.context, android.R.layout.simple_list_item_1, rows)
        list.setOnItemClickListener { _, _, position, _ ->
            val issue = issues[position]
            pageController.openIssue(routerFragment, issue.cid, issue.issueDate)
        }
    }

    override fun onDestroyView() {
        subscription.clear()
        titleView = null
        listView = null
        super.onDestroyView()
    }
}
