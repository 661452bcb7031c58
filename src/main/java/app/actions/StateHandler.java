/*
 * Consumer whose job depends on kind. Kind 0 handles CollectionEvent values in an
 * EditBookmarkDialog: it deletes a collection, opens the options panel for a new or existing
 * collection, or refreshes the done button. Any other kind shows a short network-error toast for
 * an AvatarUploadPresenter, whatever the error.
 */
package app.actions;

import android.view.View;
import android.widget.Toast;

import app.avatar.AvatarUploadPresenter;
import app.events.CollectionEvent;

import com.guardian.editions.R;

public final class StateHandler implements mt.e_2 {

    public final int kind;
    public final Object target;


    public StateHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
        case 0:
            EditBookmarkDialog dlg = (EditBookmarkDialog) this.target;
            CollectionEvent event = (CollectionEvent) obj;

            // Event types other than 0, 1, 3 and 5 are ignored.
            switch (event.type) {
            case 0:
                // Passes no success callback and false as the last flag, unlike the confirmation
                // path in CollectionClickListener2.
                dlg.deleteCollection(event.collection, null, false);
                break;
            // Editing an existing collection resets the form, then fills in the collection's name
            // and public flag. The delete button shows only for collections of type 2, and
            // currentCollection records the collection being edited.
            case 3:
                dlg.setPanelState(View.GONE, View.VISIBLE, View.GONE, R.string.collection_options);
                dlg.labelNameInput.getEditText().setText(null);
                dlg.labelNameInput.setError(null);
                dlg.deleteLabelButton.setVisibility(View.GONE);

                dlg.deleteLabelButton.setVisibility(event.collection.type == 2 ? View.VISIBLE : View.GONE);

                dlg.labelNameInput.getEditText().setText(event.collection.name);
                dlg.labelNameInput.setError(null);
                dlg.publicCheckBox.setChecked(event.collection.isPublic);
                dlg.currentCollection = event.collection;
                break;
            // A new collection gets the same panel with an empty name and no delete button;
            // currentCollection is left as it was.
            case 1:
                dlg.setPanelState(View.GONE, View.VISIBLE, View.GONE, R.string.collection_options);
                dlg.labelNameInput.getEditText().setText(null);
                dlg.labelNameInput.setError(null);
                dlg.deleteLabelButton.setVisibility(View.GONE);
                break;
            case 5:
                dlg.updateDoneButton();
                break;
            }
            break;
        default:
            AvatarUploadPresenter pres = (AvatarUploadPresenter) this.target;
            Throwable err = (Throwable) obj;
            Toast.makeText(pres.context, R.string.error_network_error, Toast.LENGTH_SHORT).show();
        }
    }
}
