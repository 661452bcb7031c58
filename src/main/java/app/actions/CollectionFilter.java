/*
 * Adapter for the collection picker that reads the picking dialog's owner, service and current
 * collection to decide who may edit and which row can be selected.
 */
package app.actions;

import android.text.TextUtils;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import app.collections.bookmark.BookmarkCollectionsAdapter;

import java.util.ArrayList;

public final class CollectionFilter extends BookmarkCollectionsAdapter {
    public final CollectionPickerDialog dialog;

    public CollectionFilter(CollectionPickerDialog dialog, ArrayList<Collection> items) {
        super(items, null, null, null, false);

        this.dialog = dialog;
    }

    @Override
    public final boolean canEditCollections() {
        // Editing is allowed when no owner id is set, or when a user is signed in to the service
        // and the owner id equals that user's id.
        return TextUtils.isEmpty(dialog.ownerId) || (dialog.service != null && dialog.service.userInfo != null && dialog.ownerId.equals(dialog.service.userId));
    }

    @Override
    public final boolean isCollectionSelectable(Collection collection) {
        // Only the row whose id matches the dialog's current collection is selectable; when there
        // is no current collection, none is.
        if (dialog.currentCollection2 != null) {
            return collection.id.equals(dialog.currentCollection2.id);
        }
        return false;
    }
}
