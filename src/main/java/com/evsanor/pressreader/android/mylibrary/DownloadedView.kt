/*
 * Shows library items in a grid whose column count comes from an integer resource. setViewModel
 * installs an adapter for the model and subscribes to the model's items, sized per column, and
 * handles each result on the main thread by updating the placeholder, progress bar and adapter.
 * That one subscription lives in a CompositeDisposable that detaching clears and attaching
 * restarts. Attaching can only resume a model that setViewModel stored earlier.
 */
package com.evsanor.pressreader.android.mylibrary

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.guardian.editions.R
import decoration.GridSpacingDecoration
import app.banners.ViewMode
import app.mylibrary.MyLibraryViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

open class DownloadedView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val recyclerView: RecyclerView?
    val columnCount: Int
    private val placeholder: View?
    private val progressBar: ProgressBar?
    private val subscriptions = CompositeDisposable()

    init {
        LayoutInflater.from(context).inflate(R.layout.my_library_view_expanded, this)

        // With resolveRefs true, the resolved value's data field is taken as the int column count;
        // a resource value of 3 gives three spans.
        columnCount = TypedValue().run {
            resources.getValue(R.integer.download_expanded_view_cols, this, true)
            data
        }

        val gridManager = GridLayoutManager(context, columnCount)

        placeholder = findViewById<View>(R.id.downloads_placeholder)

        recyclerView = findViewById<RecyclerView>(R.id.downloads_recycler_view)?.apply {
            layoutManager = gridManager
            // The spacing decoration gets the keyline dimension truncated to whole pixels and the
            // same span count as the layout manager, so the two must change together.
            addItemDecoration(GridSpacingDecoration(resources.getDimension(R.dimen.keyline_1).toInt()).apply { spanCount = columnCount })
        }

        progressBar = findViewById<ProgressBar>(com.facebook.login.R.id.progress_bar)
    }

    /**
     * The library model this view shows: its issues, loaded for a column of the screen's width, as
     * thumbnails in the grid; the progress bar shows until they are there, the placeholder when
     * there are none.
     */
    var viewModel: MyLibraryViewModel? = null
        private set

    fun setViewModel(model: MyLibraryViewModel) {
        // Clearing first drops the previous model's stream, so calling this again does not leave
        // two subscriptions feeding the adapter.
        subscriptions.clear()
        viewModel = model
        val adapter = com.evsanor.pressreader.android.oem.publications.view.DownloadedView.Adapter(model)
        recyclerView?.adapter = adapter
        val screen = resources.displayMetrics
        // Each item is requested at screen width divided by columns: 1080 px across 3 columns asks
        // for 360 px, along with the full screen width and height.
        subscriptions.add(model.observeItems(screen.widthPixels / columnCount, screen.widthPixels, screen.heightPixels)
            .observeOn(AndroidSchedulers.mainThread()).subscribe { items ->
                placeholder?.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                // The progress bar goes away on the first emission, empty or not; the placeholder
                // shows only while the list is empty.
                progressBar?.visibility = View.GONE
                adapter.setItems(items)
            })
    }

    /** A row scrolled back into the list follows the library's items again. */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A size of zero means no stream is running, which keeps attach from adding a second one
        // after a fresh setViewModel.
        if (subscriptions.size() == 0) viewModel?.let { setViewModel(it) }
    }

    override fun onDetachedFromWindow() {
        // Clears the item stream first, then calls d() on the adapter's subscription when the
        // adapter is of that Adapter type.
        subscriptions.clear()
        (recyclerView?.adapter as? com.evsanor.pressreader.android.oem.publications.view.DownloadedView.Adapter)?.subscription?.d()
        super.onDetachedFromWindow()
    }

    /**
     * Grid gives a GridLayoutManager with columnCount spans and List a vertical
     * LinearLayoutManager; any other mode leaves the manager as it is, and the spacing decoration
     * stays either way.
     */
    private fun setMode(mode: ViewMode) {
        recyclerView?.run {
            when (mode) {
                ViewMode.Grid -> layoutManager = GridLayoutManager(context, columnCount)
                ViewMode.List -> layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                else -> {}
            }
        }
    }
}
