/*
 * Builds one library cell's thumbnail when called with the library model and the current item
 * list, taking the item at the stored index plus the adapter's subscription and the model's base
 * URL, thumbnail size and shared selection and loading subjects.
 */
package com.evsanor.pressreader.android.oem.publications.view

import app.autodownload.MyLibraryThumbnail
import app.core.CatalogItem
import app.mylibrary.MyLibraryViewModel

internal class ThumbnailBinder(private val holder: DownloadedView.Adapter.ViewHolder, private val index: Int, private val owner: DownloadedView.Adapter): (MyLibraryViewModel, List<CatalogItem>) -> Unit {
    override fun invoke(theModel: MyLibraryViewModel, theItems: List<CatalogItem>) {
        holder.thumbnailView.bind(MyLibraryThumbnail(theItems[index], owner.subscription, theModel.baseUrl, theModel.thumbnailWidth, theModel.thumbnailHeight, theModel.selectedItemsSubject, theModel.isLoadingSubject))
    }
}
