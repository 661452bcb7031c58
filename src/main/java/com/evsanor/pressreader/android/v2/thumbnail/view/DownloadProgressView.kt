/*
 * Shows a catalog item's download state as a progress bar plus a tinted state icon. bind swaps in
 * a DownloadStateViewModel and subscribes to its stateRelay right away only if the view is
 * attached. Otherwise onAttachedToWindow subscribes, and detaching releases the subscription. Each
 * emitted state goes to ProgressStateHandler, which sets the bar's visibility, the icon's size,
 * drawable and tint.
 */
package com.evsanor.pressreader.android.v2.thumbnail.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.book.Book
import com.guardian.editions.R
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress.Status
import app.catalog.NewspaperItem
import app.autodownload.DownloadStateViewModel
import app.autodownload.DownloadStateViewModel.State as DownloadState
import util.DeviceUtils

class DownloadProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val progress: ProgressBar
    val stateIcon: ImageView

    /**
     * Color resource ID for the default icon tint, used when neither the primary nor the error
     * tint applies.
     */
    @ColorRes
    var buttonColor = R.color.colorTextSecondary

    var model: DownloadStateViewModel? = null
    val disposables = lt.a_2()

    init {
        LayoutInflater.from(context).inflate(R.layout.download_progress, this)

        progress = findViewById(R.id.item_download_progress)
        stateIcon = findViewById(R.id.item_state)
    }

    fun bind(model: DownloadStateViewModel) {
        // Clearing model first means ProgressStateHandler, which only acts when view.model is
        // non-null, ignores states arriving during the swap.
        this.model = null
        disposables.d()

        this.model = model

        // The listener reads this.model at click time, so after a later bind, clicks reach the
        // newest model.
        stateIcon.setOnClickListener { this.model?.onClick(it) }

        // A view bound while detached gets no updates until onAttachedToWindow subscribes it.
        if (ViewCompat.isAttachedToWindow(this)) {
            subscribeToModel()
        }
    }

    fun subscribeToModel() {
        model?.let {
            val stateUpdates = it.stateRelay.k(kt.a_2.a())
            val handler = ProgressStateHandler(this)
            val disposable = qt.k_2<DownloadState>({ state -> handler(state) }, ot.a_2.e, ot.a_2.c)
            stateUpdates.d(disposable)

            disposables.b(disposable)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        subscribeToModel()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        disposables.d()
    }

    /**
     * Maps one DownloadState onto the views. In the when, locked wins over everything, then a book
     * sample shows the cloud icon, then Error, Cloud, Ready and Downloading, and any other status
     * shows the plain download icon.
     */
    private class ProgressStateHandler(private val view: DownloadProgressView) : (DownloadState) -> Unit {
        override fun invoke(state: DownloadState) {
            view.model?.let {
                val isDownloading = state.status == Status.Downloading
                view.progress.visibility = if (isDownloading) View.VISIBLE else View.GONE

                // The local value shadows the companion's name. Downloading gives a 24+16 = 40dp
                // box and any other status gives 24+24 = 48dp, both in pixels.
                val selectedIconSize = if (isDownloading) selectedIconSize else unselectedIconSize
                view.stateIcon.layoutParams = view.stateIcon.layoutParams.apply {
                    width = selectedIconSize
                    height = selectedIconSize
                }

                val item = it.item
                val isBook = item is Book
                val isLocked = item is NewspaperItem && item.locked
                val isSample = state.isSample

                when {
                    isLocked -> view.stateIcon.setImageResource(R.drawable.ic_lock_filled_24dp)
                    isSample && isBook -> view.stateIcon.setImageResource(R.drawable.ic_download_cloud)
                    state.status == Status.Error -> {
                        if (isBook) view.stateIcon.setImageResource(R.drawable.ic_check_filled)
                        else view.stateIcon.setImageResource(R.drawable.ic_renew_error)
                    }
                    state.status == Status.Cloud -> view.stateIcon.setImageResource(R.drawable.ic_download_cloud)
                    state.status == Status.Ready -> view.stateIcon.setImageResource(R.drawable.ic_check_filled)
                    state.status == Status.Downloading -> {
                        view.stateIcon.setImageResource(R.drawable.ic_stop_white_24dp)
                        // The bar's value comes from the model's progress, not from the emitted
                        // state.
                        view.progress.progress = it.progress
                    }
                    else -> view.stateIcon.setImageResource(R.drawable.ic_download)
                }

                // A Ready item that is neither locked nor a sample, or a book in Error, gets
                // colorPrimary. Any other Error gets colorError, and the rest get buttonColor. For
                // example, a locked Ready newspaper is tinted with buttonColor.
                val iconColor = if ((state.status == Status.Ready && !isLocked && !isSample) || (isBook && state.status == Status.Error))
                    ContextCompat.getColor(view.context, R.color.colorPrimary)
                else if (state.status == Status.Error)
                    ContextCompat.getColor(view.context, R.color.colorError)
                else ContextCompat.getColor(view.context, view.buttonColor)

                view.stateIcon.colorFilter = PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
            }
        }
    }

    companion object {
        /**
         * These are pixel values computed once, when the companion is first used.
         */
        val iconSizeDp = DeviceUtils.dpToPx(24)
        val selectedIconSize = iconSizeDp + DeviceUtils.dpToPx(16)
        val unselectedIconSize = iconSizeDp + DeviceUtils.dpToPx(24)
    }
}
