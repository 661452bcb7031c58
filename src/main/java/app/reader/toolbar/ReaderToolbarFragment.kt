/*
 * Turns the shared flow toolbar into a reader toolbar. After the base view setup, it hides the
 * search view, navigation menu and icon row, connects the page preview to the view model's PDF
 * controller and caches the position title. It supplies no reading source. Its lateinit views can
 * be used only after onViewCreated has run.
 */
package app.reader.toolbar

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.di4.PressReaderApp
import com.guardian.editions.R
import com.evsanor.pressreader.android.flow.base.FlowFragment
import com.evsanor.pressreader.android.reading.nativeflow.views.AnimatedPagePreview
import app.article.actions2.ReadingSource

class ReaderToolbarFragment( ) : FlowFragment(  ) {
    protected lateinit var titleView: TextView
    lateinit var mAnimatedPagePreview: AnimatedPagePreview
    private lateinit var mFavourites: ImageView
    private var pageIndex: Int = 0

    /** The reader screen this toolbar belongs to. */
    private var readerFragment: androidx.fragment.app.Fragment? = null

    /** The title view showing the current position, as the flow screens read it. */
    val mTitleCurrentPosition: TextView
        get() = titleView

    /** The number of the page the preview shows. */
    var currentPageNumber: Int
        get() = pageIndex
        set(value) {
            // Only stores the number; nothing on screen is updated here.
            pageIndex = value
        }

    override fun getDataSource(): ReadingSource? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tocMenu: View = toolbar.findViewById(R.id.toolbar_menu_toc)
        mAnimatedPagePreview = view.findViewById(R.id.page_preview)
        mAnimatedPagePreview.setPdfDocumentController(flowViewModel.pdfDocumentController)
        searchView.setVisibility(View.GONE)
        menuNav.setVisibility(View.GONE)
        toolbar.findViewById<View>(R.id.iconsWithSearch).setVisibility(View.GONE)
        val iconListen: ImageView = view.findViewById(R.id.iv_tools_listen)
        mFavourites = view.findViewById(R.id.iv_toolbar_favourite)
        val app = PressReaderApp.getInstance()
        // Favourites are shown only when they are enabled in the reading configuration and the
        // service list is empty; with even one service present, the icon stays hidden.
        if (app.appConfiguration.reading.favouritesEnabled && app.serviceManager.services.isEmpty()) {
            mFavourites.setVisibility(View.VISIBLE)
        } else {
            mFavourites.setVisibility(View.GONE)
        }
        val mastheadLogo: ImageView = toolbar.findViewById(R.id.toolbar_spinner_masthead)
        // mTitleCurrentPosition returns this view, so reading it before this line throws
        // UninitializedPropertyAccessException.
        titleView = toolbar.findViewById(R.id.title_current_position)
        readerFragment = null
    }
}
