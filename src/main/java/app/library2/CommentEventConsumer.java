package app.library2;

import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;

import app.library3.MyLibraryCatalog;
import functional.Consumer;

/**
 * Holds one of two event handlers, picked by kind.
 */
public final class CommentEventConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public CommentEventConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object param) {
        // Kind 0 gets a ChangeEvent and a MyLibraryController and calls onReady, passing anything
        // it throws to xz.a_2.a. Every other kind gets a Throwable and an AddCommentView, passes
        // the throwable on, and sends message 200005 to the view's handler.
        switch (kind) {
            case 0: {
                // The cast sits outside the try, so a param of another type throws
                // ClassCastException instead of being caught.
                MyLibraryCatalog.ChangeEvent event = (MyLibraryCatalog.ChangeEvent) param;
                MyLibraryController controller = (MyLibraryController) target;
                try {
                    controller.onReady();
                } catch (Throwable e) {
                    xz.a_2.a(e);
                }
                break;
            }
            default: {
                Throwable throwable = (Throwable) param;
                AddCommentView controller = (AddCommentView) target;
                int defStyle = AddCommentView.defaultStyle;
                xz.a_2.a(throwable);
                controller.handler.sendEmptyMessage(200005);
                break;
            }
        }
    }
}
