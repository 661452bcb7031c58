/*
 * Handles an emitted value in one of two ways chosen by kind, and casts owner to match. Kind 0
 * treats the value as a Throwable and passes the view's logTag to n and the Throwable to d on
 * xz.a_2.a.
 */
package app.analytics3;

import android.view.View;

import com.evsanor.pressreader.android.NewspaperView;

import java.util.List;

import app.actions.CollectionFilter;
import app.actions.CollectionPickerDialog;
import lo.CollectionEvent;
import qp.EventBus;
import app.catalog3.CollectionEventConsumer;

public final class DualActionConsumer implements mt.e_2 {
    public final int kind;
    public final Object owner;

    public DualActionConsumer(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void accept(Object e) {
        switch (kind) {
            case 0: {
                NewspaperView view = (NewspaperView) owner;
                Throwable t = (Throwable) e;
                xz.a_2.a_3 tree = xz.a_2.a;
                tree.n(view.logTag);
                tree.d(t);
                break;
            }
            // Every kind other than 0 lands here, so the owner must be a CollectionPickerDialog
            // and the value a List. The list is filtered through withoutAllCollection and bound as
            // a new adapter, content is shown, and the CollectionEvent subscription is handed to
            // the dialog's disposables.
            default: {
                CollectionPickerDialog dialog = (CollectionPickerDialog) owner;
                List o = (List) e;
                dialog.bookmarksList.setVisibility(View.VISIBLE);
                CollectionFilter adapter =
                        new CollectionFilter(dialog, CollectionPickerDialog.withoutAllCollection(o));
                dialog.adapter = adapter;
                dialog.bookmarksList.setAdapter(adapter);
                dialog.showContent();
                io.reactivex.disposables.Disposable subscription = EventBus.INSTANCE.listen(CollectionEvent.class)
                        .j(new CollectionEventConsumer(1, dialog));
                dialog.disposables.b(subscription);
                break;
            }
        }
    }
}
