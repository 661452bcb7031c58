package app.publications.ui

import androidx.lifecycle.Observer
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection

class HomeFeedObserver(private val articlesView: SearchResultsArticlesView) : Observer<HomeFeedSection?> {
    override fun onChanged(section: HomeFeedSection?) {
        // Null sections are ignored. If viewModelRef no longer holds a view model, only the
        // section is shown. The section is taken at once, so that the other result page that
        // lists articles, which this value reaches next, doesn't open it again.
        if (section != null) {
            articlesView.onSectionSelected(section)
            articlesView.viewModelRef.get()?.homeFeed?.value = null
        }
    }
}
