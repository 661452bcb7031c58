package app.textview;

import android.text.TextUtils;

import app.di4.PressReaderApp;
import app.documents.DocumentItem;
import app.ids.IdGenerator;
import app.library3.Issue;
import app.library3.MyLibraryCatalog;
import serialization.JsonSerializer;

/**
 * The text view's "documentview" command: closes the dialog and opens the document [documentId]
 * in the reader, adding it to the library (as documents are kept, under "doc_id_" + id) when it is
 * not there yet. A [listIndex] is tracked as the opened list entry.
 */
public final class OpenDocumentTask implements Runnable {
    public final TextViewDialog.JsBridge bridge;
    public final String documentId;
    public final String listIndex;

    public OpenDocumentTask(TextViewDialog.JsBridge bridge, String documentId, String listIndex) {
        this.bridge = bridge;
        this.documentId = documentId;
        this.listIndex = listIndex;
    }

    @Override
    public void run() {
        TextViewDialog dialog = bridge.outer;
        dialog.release();
        PressReaderApp pressReader = PressReaderApp.getInstance();
        if (!TextUtils.isEmpty(listIndex)) {
            pressReader.analyticsManager.trackListItemOpened(Integer.parseInt(listIndex), documentId);
        }
        MyLibraryCatalog library = pressReader.getSubscriptionManager();
        Issue item = library.findByIssueId("doc_id_" + documentId);
        if (item == null || item.isDeleted || item.isReported) {
            featured.FeaturedItem.IssueInfo info =
                    new featured.FeaturedItem.IssueInfo(documentId, "", null, documentId, null, null, null);
            item = new DocumentItem(JsonSerializer.gson.toJson(info));
            item.issueId = "doc_id_" + documentId;
            item.id = IdGenerator.generate(item);
            library.addItem(item, false);
        }
        dialog.activity.startActivity(pressReader.getConnectivityMonitor().createIssueIntent(item));
    }
}
