/*
 * Click handler that selects all of the copy view's text and then performs a long click on the
 * text view.
 */
package app.actions;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.dialog.CopyArticleView;

public final class SelectAllClickListener implements View.OnClickListener {
    public final CopyArticleView view;

    public SelectAllClickListener(CopyArticleView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // The cast requires the text view's current text to be a Spannable.
        Selection.selectAll((Spannable) view.textView.getText());
        view.textView.performLongClick();
    }
}
