/*
 * Runs one of two UI tasks chosen by kind: kind 0 updates a NewspaperView's page slider, and every
 * other kind shows an EditBookmarkDialog's bookmarks view.
 */
package app.analytics3;

import com.evsanor.pressreader.android.NewspaperView;

import app.actions.EditBookmarkDialog;

public final class DualRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public DualRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                NewspaperView view = (NewspaperView) owner;
                // The slider is updated only while the view is not finishing, is active and its
                // render view has PDF content, so a task that runs during teardown does nothing.
                if (!view.isFinishing()
                        && view.getRenderView().hasPdfContent()
                        && view.isActive()) {
                    view.updatePageSlider();
                }
                break;
            }
            default: {
                EditBookmarkDialog dialog = (EditBookmarkDialog) owner;
                dialog.showBookmarksView();
                break;
            }
        }
    }
}
