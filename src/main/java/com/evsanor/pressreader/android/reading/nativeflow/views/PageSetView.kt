/*
 * Shows a set of newspaper page images, either as one card or as a horizontal list of cards.
 * setPages picks the layout by set size. Both paths build each image through createPageView, which
 * fetches the thumbnail base URL, sizes the image within MAX_THUMBNAIL_HEIGHT, loads it with Glide
 * into a card and makes a click open the page's newspaper. PageSetAdapter rebuilds a card's
 * content on each bind, and PageSetViewHolder clears the image when the card is recycled.
 */
package com.evsanor.pressreader.android.reading.nativeflow.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.article.ui.OpenNewspaperClickListener
import app.article.ui.PagePicker
import app.article.ui.WrapContentLayoutManager
import app.catalog.loaders.ImageUrls
import app.core.NetworkUtils
import app.core.PageUrlBuilder
import app.extensions.I_2
import app.extensions.g
import app.extensions.j1
import app.reader.views.BaseViewHolder
import app.reader.views.RecyclerAdapterBase

import avatars.AvatarLoader

import com.bumptech.glide.Glide
import com.guardian.editions.R
import com.evsanor.pressreader.android.view.RecyclerViewEx

import decorations.InnerSpacingDecoration
import decorations.OuterSpacingDecoration

import device.DeviceUtils

import homefeed.HomeFeedCallbacks

import images.ImageOptions

import pagesets.PageSetItem

import services.ServiceProvider

import transformations.CornerTransformation

import viewsupport.ViewSupport

import java.util.ArrayList

class PageSetView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    var singleImage: ImageView? = null

    val imageUrlBuilder = PageUrlBuilder()

    @JvmField
    var callback: HomeFeedCallbacks? = null

    /**
     * Chooses outer rather than inner spacing decoration for multi-page sets; it is read only when
     * setPages runs.
     */
    var outerPaddingNeeded = true

    fun setPages(pageSet: ArrayList<PageSetItem>, pageHeight: Int, fullWidth: Boolean, showInfo: Boolean,
                 callback: HomeFeedCallbacks, clickListener: PagePicker) {

        // Old content is removed first, so an empty set leaves the view blank.
        removeAllViews()
        this.callback = callback

        if (pageSet.isEmpty()) {
            return
        }
        // One page goes into a single card at full width; several go into a horizontal list laid
        // out by the fullWidth argument.
        if (pageSet.size == 1) {
            val cardView = CardView(context)
            ViewSupport.Impl.setElevation(cardView, DeviceUtils.dpToPx(2).toFloat())
            cardView.setUseCompatPadding(true)
            addView(cardView)
            singleImage = createPageView(pageSet[0], true, showInfo, clickListener, cardView)
        } else {
            val pageSetView = RecyclerViewEx(context, null)
            val layoutManager = WrapContentLayoutManager(LinearLayoutManager.HORIZONTAL)
            layoutManager.j1(fullWidth)

            pageSetView.setLayoutManager(layoutManager)
            val adapter = PageSetAdapter(pageSet, clickListener)
            pageSetView.setAdapter(adapter)
            val itemSpacing =
                    if (outerPaddingNeeded)
                        OuterSpacingDecoration(DeviceUtils.dpToPx(20), pageSet, fullWidth)
                    else
                        InnerSpacingDecoration(DeviceUtils.dpToPx(20), pageSet, fullWidth)
            pageSetView.g(itemSpacing)

            // The list height is the page height capped at MAX_THUMBNAIL_HEIGHT, plus 20 dp for
            // spacing.
            var height = if (pageHeight > MAX_THUMBNAIL_HEIGHT) MAX_THUMBNAIL_HEIGHT else pageHeight
            height += DeviceUtils.dpToPx(20)
            addView(pageSetView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height))
        }
    }

    fun createPageView(pageSetItem: PageSetItem, fullWidth: Boolean, showInfo: Boolean
                               , clickListener: PagePicker, cardView: CardView): ImageView? {
        val service = ServiceProvider.getService()
        // blockingGet holds the calling thread until the base URL arrives. With no network or no
        // service the URL is null, and a null or empty URL makes the method return null without
        // adding anything to the card.
        val baseUrl = if (NetworkUtils.isNetworkAvailable() && service != null)
            ImageUrls.fetchThumbnailUrls(service).blockingGet()
        else
            null

        if (TextUtils.isEmpty(baseUrl)) {
            return null
        }

        var pageView = ImageView(context)

        val imageWidth = pageSetItem.imageWidth
        // At full width the image fills the available width minus the card's padding and 30 dp;
        // otherwise the item's own page width is used.
        val pageWidth = if (fullWidth)
            clickListener.width - cardView.paddingLeft - cardView.paddingRight - DeviceUtils.dpToPx(30)
        else
            pageSetItem.pageWidth
        val heightRatio = pageWidth * 1.0f / imageWidth

        val pageNumber = pageSetItem.page
        val pageHeight = pageSetItem.pageHeight
        // Page 1 keeps its height; other pages are scaled to a 480 px wide page, so pageWidth 960
        // and pageHeight 1280 give 640. That result is then scaled by pageWidth / imageWidth.
        val pageHeightFixed = if (pageNumber == 1) pageHeight else (480 * 1.0f / pageSetItem.pageWidth * pageHeight).toInt()
        var imageHeight = (pageHeightFixed * heightRatio).toInt()

        var finalWidth = pageWidth

        // Images taller than the cap are clamped to it, and outside full width the width shrinks
        // in proportion: with an 800 px cap, height 1000 and width 300 become 800 and 240.
        if (imageHeight > MAX_THUMBNAIL_HEIGHT) {
            finalWidth = if (fullWidth) pageWidth else (MAX_THUMBNAIL_HEIGHT * 1.0f / imageHeight * pageWidth).toInt()
            imageHeight = MAX_THUMBNAIL_HEIGHT
        }

        val config = PageUrlBuilder.Parameters(pageSetItem.cid, pageNumber, null, pageSetItem.dateAsString, pageSetItem.version, null, imageWidth, null, pageSetItem.ticket)

        val imageUrl = imageUrlBuilder.buildUrlFromParameters(baseUrl!!, config)

        var options: ImageOptions

        val requestBuilder = Glide.with(pageView.context)
                .load(imageUrl)
        // Full-width images get rounded corners, while others are loaded at the exact computed
        // size.
        if (fullWidth) {
            requestBuilder.I_2(ImageOptions.withTransformation(CornerTransformation()))
        } else {
            options = ImageOptions()
            requestBuilder.I_2(options.overrideSize(finalWidth, imageHeight))
        }

        requestBuilder.into(pageView)

        cardView.addView(pageView, LinearLayout.LayoutParams(finalWidth, imageHeight))

        // The label with issue title and date is 40 dp high, as wide as the image and pinned to
        // the card's bottom.
        if (showInfo) {
            val bottomView = LayoutInflater.from(pageView.context).inflate(R.layout.page_set_bottom_label, null)
            (bottomView.findViewById(R.id.issue) as TextView).text = pageSetItem.issueTitle
            (bottomView.findViewById(R.id.issue_date) as TextView).text = pageSetItem.dateText
            val bottomHeight = DeviceUtils.dpToPx(40)
            val params = FrameLayout.LayoutParams(finalWidth, bottomHeight)
            params.gravity = Gravity.BOTTOM
            cardView.addView(bottomView, params
            )
        }
        pageView.setOnClickListener(OpenNewspaperClickListener(this, pageSetItem))

        return pageView
    }

    companion object {
        @JvmField
        val MAX_THUMBNAIL_HEIGHT = DeviceUtils.dpToPx(400)
    }

    inner class PageSetViewHolder(itemView: CardView) : BaseViewHolder(itemView, 0) {

        val card = itemView

        var pageImage: ImageView? = null

        init {
            ViewSupport.Impl.setElevation(card, DeviceUtils.dpToPx(4).toFloat())
        }

        /**
         * pageImage is null when createPageView returned null, so only a created image is cleared.
         */
        override fun recycle() {
            if (pageImage != null) {
                AvatarLoader.clearImage(context, pageImage!!)
            }
        }
    }

    inner class PageSetAdapter(val pages: List<PageSetItem>?, val clickListener: PagePicker) :
            RecyclerAdapterBase<RecyclerView.ViewHolder>() {

        /**
         * A null page list counts as empty.
         */
        override fun getItemCount(): Int = pages?.size ?: 0

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val vh = holder as PageSetViewHolder
            val item = pages!![position]
            // Only the first card shows the info label, and every list card uses the item's own
            // width rather than full width. The card's old views are removed before the new image
            // is added.
            var pageHeader = position == 0
            vh.card.removeAllViews()
            vh.pageImage = createPageView(item, false, pageHeader, clickListener, vh.card)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val cardView = CardView(context)

            return PageSetViewHolder(cardView)
        }
    }
}
