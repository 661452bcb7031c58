package app.publications.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import app.di4.PressReaderApp
import brivatia.BaseFragment2
import com.evsanor.pressreader.android.core.catalog.FilterFactory
import com.evsanor.pressreader.android.core.catalog.Issue
import com.guardian.editions.R
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Onboarding step listing the catalog's publications: a tap opens a publication, Retry reloads
 * the list, and Done marks onboarding as passed and closes the step.
 */
class PublicationsFragment : BaseFragment2() {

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
            setOnClickListener { loadPublications() }
        })
        buttons.addView(Button(context).apply {
            setText(R.string.btn_ok)
            setOnClickListener { completeOnboarding() }
        })
        root.addView(buttons)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadPublications()
    }

    private fun loadPublications() {
        progressView?.visibility = View.VISIBLE
        messageView?.visibility = View.GONE
        subscription.add(
            PressReaderApp.getInstance().libraryRepository.getNewspapers(FilterFactory.createDefault())
                .map { newspapers -> newspapers.sortedBy { it.title.orEmpty().lowercase() } }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showPublications(it) }, { showPublications(emptyList()) })
        )
    }

    private fun showPublications(publications: List<Issue>) {
        progressView?.visibility = View.GONE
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

    /** Onboarding is not shown again once this step is done. */
    private fun completeOnboarding() {
        val userSettings = PressReaderApp.getInstance().getUserSettings()
        userSettings.setNeedShowOnboarding(false)
        userSettings.preferences.edit().putBoolean("is_onboarding_passed", true).apply()
        userSettings.save()
        finish()
    }

    override fun onDestroyView() {
        subscription.clear()
        listView = null
        messageView = null
        progressView = null
        super.onDestroyView()
    }
}
