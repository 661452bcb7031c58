/*
 * Button handler for a confirmation dialog: it closes that dialog, then asks the owning
 * EditBookmarkDialog to delete the given collection, passing onSuccess along.
 */
package app.actions;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

public final class CollectionClickListener2 implements DialogInterface.OnClickListener {
    public final EditBookmarkDialog owner;
    public final Collection collection;
    public final Runnable onSuccess;

    public CollectionClickListener2(EditBookmarkDialog owner, Collection collection, Runnable onSuccess) {
        this.owner = owner;
        this.collection = collection;
        this.onSuccess = onSuccess;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // Passes true as the last flag, where StateHandler passes false when deleting from a
        // collection event.
        this.owner.deleteCollection(this.collection, this.onSuccess, true);
    }
}
