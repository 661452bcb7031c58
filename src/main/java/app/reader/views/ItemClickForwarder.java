/*
 * Item-click listener that hands each click to ListPopupDialog.dispatchItemClick, which dismisses
 * the dialog and then calls the wrapped listener with the label key as id.
 */
package app.reader.views;

import android.view.View;
import android.widget.AdapterView;

public final class ItemClickForwarder implements AdapterView.OnItemClickListener {
    public final ListPopupDialog dialog;
    public final AdapterView.OnItemClickListener listener;

    public ItemClickForwarder(ListPopupDialog dialog, AdapterView.OnItemClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.dialog.dispatchItemClick(position, id, view, this.listener, adapterView);
    }
}
