/*
 * Click listener that opens the newspaper for a page set item. It builds a NewspaperInfo from the
 * item's cid, parsed issue date and sort order, then passes it to the page set view's callback.
 * Any failure is logged and the click is dropped.
 */
package app.article.ui;

import android.view.View;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.reading.nativeflow.views.PageSetView;

import app.analytics3.LogBuilderUtil;
import logging.Logger;
import pagesets.PageSetItem;

public final class OpenNewspaperClickListener implements View.OnClickListener {

    public final PageSetItem item;

    public final PageSetView pageSetView;

    public OpenNewspaperClickListener(PageSetView pageSetView, PageSetItem pageSetItem) {
        this.pageSetView = pageSetView;
        this.item = pageSetItem;
    }

    @Override
    public final void onClick(View view) {
        PageSetItem pageSetItem = this.item;
        int i = PageSetView.MAX_THUMBNAIL_HEIGHT;
        PageSetView pageSetView = this.pageSetView;
        try {
            NewspaperInfo newspaperInfo = new NewspaperInfo();
            newspaperInfo.title = pageSetItem.cid;
            // The issue date string must match DATE_FORMAT; a parse failure throws and lands in
            // the catch below.
            newspaperInfo.date = PageSetItem.DATE_FORMAT.parse(pageSetItem.issueDate);
            newspaperInfo.sortOrder = pageSetItem.sortOrder;
            pageSetView.callback.onNewspaperSelected(newspaperInfo);
        } catch (Exception e) {
            Logger.ErrorLogTree errorLogTree = Logger.errors;
            errorLogTree.log(LogBuilderUtil.logAndBuild(errorLogTree, "PageSetView", "can't open newspaper ").append(pageSetItem.cid).append(" from ").append(pageSetItem.issueDate).append(" : ").append(e.getMessage()).toString());
        }
    }
}
