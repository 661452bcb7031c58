package com.evsanor.pressreader.android.thumbnail

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import app.library2.MyLibraryGroupItem

/**
 * Shows where an issue's download stands: nothing, in the cloud (tap to download), downloading
 * with its percentage, ready to read, or disabled. The state follows the library item it is given.
 */
class NewspaperDownloadProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /** What the view shows. */
    enum class State { None, Cloud, Downloading, Ready, Disabled }

    /** Where a download stands, as thumbnails report it. */
    enum class Status { Stopped, Cloud, Downloading, Ready, Error }

    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
        max = 100
        isIndeterminate = false
    }

    private val icon = ImageView(context)

    private val mainHandler = Handler(Looper.getMainLooper())

    var state: State = State.None
        private set

    /** The download percentage, or -1 while unknown. */
    var progress: Int = -1
        private set

    var myLibraryGroupItem: MyLibraryGroupItem? = null
        private set

    init {
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL))
        addView(icon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        render()
    }

    /** Shows [state]; [progress] is the percentage while downloading, -1 to keep the last one. */
    fun setState(state: State, progress: Int) {
        this.state = state
        if (progress >= 0) this.progress = progress.coerceAtMost(100)
        render()
    }

    /** Follows the download of [group]'s library item from now on. */
    fun setMylibraryGroup(group: MyLibraryGroupItem?) {
        myLibraryGroupItem?.item?.setProgressListener(null)
        if (group?.item !== myLibraryGroupItem?.item) progress = -1
        myLibraryGroupItem = group
        group?.item?.setProgressListener { percent ->
            mainHandler.post { setState(State.Downloading, percent) }
        }
        update()
    }

    /** Reads the state again from the library item, if there is one. */
    fun update() {
        val item = myLibraryGroupItem?.item
        if (item != null && state != State.Disabled) {
            state = when {
                item.isDownloaded() -> State.Ready
                item.isDownloading -> State.Downloading
                else -> State.Cloud
            }
        }
        render()
    }

    /** Forgets the library item and shows nothing. */
    fun reset() {
        myLibraryGroupItem?.item?.setProgressListener(null)
        myLibraryGroupItem = null
        state = State.None
        progress = -1
        render()
    }

    override fun onDetachedFromWindow() {
        myLibraryGroupItem?.item?.setProgressListener(null)
        super.onDetachedFromWindow()
    }

    private fun render() {
        isEnabled = state != State.Disabled
        when (state) {
            State.None, State.Disabled -> {
                progressBar.visibility = View.GONE
                icon.visibility = View.GONE
            }
            State.Cloud -> {
                progressBar.visibility = View.GONE
                icon.visibility = View.VISIBLE
                icon.setImageResource(android.R.drawable.stat_sys_download)
            }
            State.Downloading -> {
                progressBar.visibility = View.VISIBLE
                progressBar.isIndeterminate = progress < 0
                if (progress >= 0) progressBar.progress = progress
                icon.visibility = View.GONE
            }
            State.Ready -> {
                progressBar.visibility = View.GONE
                icon.visibility = View.VISIBLE
                icon.setImageResource(android.R.drawable.stat_sys_download_done)
            }
        }
    }
}
