/*
 * Shows the message of any received Throwable as a long toast, using the application context
 * rather than a view's.
 */
package app.ui.comments;

import android.widget.Toast;

import app.di4.PressReaderApp;

public final class CommentErrorCallback implements mt.e_2 {

    @Override
    public final void accept(Object t) {
        Throwable e = (Throwable) t;
        Toast.makeText(PressReaderApp.getInstance().context.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
