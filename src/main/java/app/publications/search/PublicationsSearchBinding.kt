package app.publications.search

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.evsanor.pressreader.android.view.LoadingStatusView

/** The publications search screen's views: the found publications and the loading status. */
class PublicationsSearchBinding(
    private val rootView: LinearLayout,
    @JvmField val searchPublicationsView: SearchPublicationsView,
    @JvmField val searchLoadingStatusView: LoadingStatusView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
