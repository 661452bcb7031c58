/*
 * A horizontal RecyclerView strip of selectable page thumbnails with fixed 8dp side padding.
 * loadPagesForIssue posts a loader for an issue already known to the subscription manager;
 * otherwise it fetches issue info over REST and hands the result to the presenter. The inner
 * adapters then fill the strip, either from an issue's page bitmaps or from a list of image URLs.
 * Both adapters extend BasePagesAdapter, which copies selectedPages into its own set when it is
 * created and keeps selections by 1-based page number.
 */
package com.evsanor.pressreader.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callbacks.ConsumerAdapter
import com.bumptech.glide.Glide
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.net.RestRequest
import device.DeviceUtils
import images.AvatarLoader
import app.library3.Issue
import locator.ServiceLocator
import mvp.PagesViewContract
import presenter.IssueInfoCallback
import presenter.PagesPresenter
import services.ServiceProvider
import app.image.SizeUtil
import targets.ViewConsumer
import app.reader.views.BaseViewHolder
import app.reader.views.PageBitmapCallable
import app.reader.views.PageCheckClick
import app.reader.views.PagesLoader
import app.reader.views.RecyclerAdapterBase

open class PagesView(context: Context, attrs: AttributeSet?) : RecyclerViewEx(context, attrs), PagesViewContract {

    @JvmField var listener: PageSelectionListener? = null
    private val presenter: PagesPresenter
    @JvmField val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    @JvmField val subscriptions = lt.a_2()
    @JvmField var selectedPages: Set<Int>? = null

    @JvmField var pendingRefresh = false

    /**
     * These getters always report 8dp, whatever padding was set in XML or by setPadding.
     */
    override fun getPaddingLeft() = DeviceUtils.dpToPx(8)

    override fun getPaddingRight() = DeviceUtils.dpToPx(8)

    interface PageSelectionListener {
        fun onSelectionChanged(selectedPages: HashSet<Int>)
    }

    init {
        setLayoutManager(layoutManager)
        presenter = PagesPresenter(this)
    }

    fun loadPagesForIssue(issueId: String) {
        val subscriptionManager = ServiceLocator.getInstance().subscriptionManager
        val issue = subscriptionManager.findByIssueId(issueId)
        if (issue != null) {
            // Posting runs the loader later on the UI thread through the view's message queue.
            post(PagesLoader(this, issue))
        } else {
            // An issue that is not known locally is fetched from IssueInfo/GetIssueInfo/ with its
            // id as the issue query parameter, and IssueInfoCallback gets the result together with
            // the presenter and the id.
            val request = RestRequest(ServiceProvider.getCurrent(), "IssueInfo/GetIssueInfo/")
            request.addQueryParam("issue", issueId)
            val observer = qt.g_2(ConsumerAdapter(5, IssueInfoCallback(presenter, issueId)), ot.a_2.e)
            request.get()
                    .p(fu.a_2.c)
                    .d(observer)
            // The observer is kept in the presenter's subscriptions, not in this view's.
            presenter.subscriptions.b(observer)
        }
    }

    fun setListener(listener: PageSelectionListener?) {
        this.listener = listener
    }

    /**
     * This takes effect only for adapters created afterwards, because each adapter copies the set
     * in its init.
     */
    fun setSelectedPages(selectedPages: Set<Int>?) {
        this.selectedPages = selectedPages
    }

    abstract inner class BasePagesAdapter : RecyclerAdapterBase<RecyclerView.ViewHolder>() {
        @JvmField val selected = HashSet<Int>()

        /** The strip this adapter fills. */
        @JvmField val pagesView: PagesView = this@PagesView

        init {
            // This is a copy, so toggling a selection changes only this adapter's set and never
            // the caller's set.
            selectedPages?.run {
                selected.addAll(this)
            }
        }

        protected fun bindPage(holder: PageViewHolder, position: Int): SelectableViewPage {
            val pageView = holder.pageView
            // Selection uses 1-based page numbers, while setPageNumber gets the 0-based position;
            // position 0 is checked when selected contains 1.
            val pageNumber = position + 1
            pageView.setOnClickListener(PageCheckClick(this, pageNumber, pageView))
            pageView.setChecked(selected.contains(pageNumber))
            pageView.setPageNumber(position)
            // Clears any bitmap left from a recycled holder so that the old page is not shown
            // before the new image arrives.
            pageView.setImageBitmap(null)
            return pageView
        }

        override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
            // Each cell is 140dp wide after SizeUtil scaling, with the page view pinned to the
            // bottom of the cell; the view gets R.id.image so that PageViewHolder can find it.
            val imageParams = RelativeLayout.LayoutParams(SizeUtil.scale(DeviceUtils.dpToPx(140)), height)
            imageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            SelectableViewPage(context).apply {
                id = R.id.image
            }.let {
                return PageViewHolder(RelativeLayout(context).apply {
                    addView(it, imageParams)
                })
            }

        }

        inner class PageViewHolder(itemView: RelativeLayout) : BaseViewHolder(itemView, 0) {
            val pageView = itemView.findViewById(R.id.image) as SelectableViewPage

            override fun recycle() {
                AvatarLoader.clear(context, pageView)
            }
        }
    }

    inner class IssuePagesAdapter(@JvmField val issue: Issue) : BasePagesAdapter() {
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val pageView = bindPage((holder as PageViewHolder), position)
            // The loader gets the 1-based page number and its result goes to the page view; the
            // observer joins the strip's subscriptions, not the presenter's.
            val loader = PageBitmapCallable(this, position + 1)
            val observer = qt.g_2(ViewConsumer(2, pageView), ot.a_2.e)
            wt.p_2(loader)
                    .p(fu.a_2.c)
                    .j(kt.a_2.a())
                    .d(observer)
            subscriptions.b(observer)
        }

        /**
         * One cell for each page of the issue.
         */
        override fun getItemCount() = issue.getPageCount()
    }

    inner class ThumbnailAdapter : BasePagesAdapter() {
        /**
         * Must be assigned before the adapter is asked for its item count, because reading it
         * earlier throws UninitializedPropertyAccessException.
         */
        lateinit var imageUrls: List<String?>

        override fun getItemCount() = imageUrls.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
            val pageView: SelectableViewPage = bindPage((holder as PageViewHolder), pos)

            // Glide loads the URL at the same 0-based position into the page view.
            Glide.with(holder.itemView.context)
                    .load(imageUrls[pos])
                    .apply(m8.h_2().g())
                    .into(pageView)
        }
    }

}
