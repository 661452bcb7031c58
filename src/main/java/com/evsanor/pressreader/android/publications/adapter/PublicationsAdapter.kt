/*
 * Adapter that shows publications as list rows rather than through the views of its
 * AdBlockViewHolder superclass, and passes every constructor argument through unchanged.
 * Publication items are bound to a PublicationListItemView with a fixed-size thumbnail model.
 * Every other item kind is left to the superclass.
 */
package com.evsanor.pressreader.android.publications.adapter

import android.graphics.Point
import android.view.ViewGroup
import app.autodownload.CopyThumbnail
import app.catalog4.CatalogRepository
import app.library2.BookOpener
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.view.PublicationListItemView
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import utils.DeviceUtils

/**
 * An adapter for a list of publications shown as list items.
 */
class PublicationsAdapter(
    baseUrl: String,
    thumbnailSize: Point,
    showDownloadedStatus: Boolean,
    subscription: lt.a_2,
    filterMode: NewspaperFilter.FilterMode,
    openBookHelper: BookOpener,
    bookRepository: CatalogRepository
) : AdBlockViewHolder(
    baseUrl, thumbnailSize, showDownloadedStatus, subscription,
    filterMode, openBookHelper, bookRepository
) {

    /**
     * Builds a list row from the parent's context only. The row is not attached to the parent
     * here.
     */
    @SuppressWarnings("RedundantOverride")
    override fun createThumbnailView(parent: ViewGroup): ThumbnailView {
        val context = parent.context
        return PublicationListItemView(context, null)
    }

    override fun onBindViewHolder(holder: AdBlockViewHolder.HubViewHolder, position: Int) {
        val wrapper = getItem(position)
        // The cast below assumes that rows for publication items were made by createThumbnailView.
        // The row shows the newspaper of the wrapper's first item.
        if (wrapper is HubItemView.Publication) {
            (holder.itemView as PublicationListItemView).bind(
                buildThumbnailModel(wrapper.firstItem().newspaper)
            )
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    /**
     * Width and height are both DeviceUtils.toPixels(80), so row thumbnails are square, and this
     * override never reads the thumbnailSize given to the constructor.
     */
    override fun buildThumbnailModel(newspaper: Issue) = CopyThumbnail(
        newspaper,
        subscription,
        baseUrl,
        DeviceUtils.toPixels(80),
        DeviceUtils.toPixels(80),
        freeEnabled,
        false,
        enableSmart
    )
}
