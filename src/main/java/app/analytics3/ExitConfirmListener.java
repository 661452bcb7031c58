/*
 * On a click, cancels the dialog, finishes the NewspaperView and then posts a MyLibraryItemEvent
 * carrying the view's issue on the shared EventBus.
 */
package app.analytics3;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.NewspaperView;

import qp.EventBus;
import app.events.MyLibraryItemEvent;

public final class ExitConfirmListener implements DialogInterface.OnClickListener {
    public final NewspaperView view;

    public ExitConfirmListener(NewspaperView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        view.finish();
        EventBus.INSTANCE.post(new MyLibraryItemEvent(view.issue));
    }
}
